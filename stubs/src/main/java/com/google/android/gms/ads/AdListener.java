package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): load callbacks. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
