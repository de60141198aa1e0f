package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): why a load failed. */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
