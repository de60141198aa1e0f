package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): it serves only the ads
 * put in with {@link #putAd} for an ad unit id, one per {@link #loadAd}, in the order put in, and
 * reports "No fill" once a unit has none left. Results reach the listeners on the main thread.
 */
public class AdLoader {
    private static final Map<String, Queue<NativeAd>> ADS = new HashMap<>();

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onNativeAdLoaded = builder.onNativeAdLoaded;
        adListener = builder.adListener;
    }

    public static void putAd(String adUnitId, NativeAd nativeAd) {
        synchronized (ADS) {
            ADS.computeIfAbsent(adUnitId, id -> new ArrayDeque<>()).add(nativeAd);
        }
    }

    public void loadAd(AdRequest adRequest) {
        NativeAd nativeAd;
        synchronized (ADS) {
            Queue<NativeAd> ads = ADS.get(adUnitId);
            nativeAd = ads == null ? null : ads.poll();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd != null) {
                onNativeAdLoaded.onNativeAdLoaded(nativeAd);
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("No fill for ad unit " + adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
            this.onNativeAdLoaded = onNativeAdLoaded;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
