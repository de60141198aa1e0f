// Stand-in for the Google Mobile Ads SDK (no ad service).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/** Serves the ads put in with {@link #putAd} in order, one a load, else "No fill". */
public class AdLoader {
    private static final Map<String, Queue<NativeAd>> ADS = new HashMap<>();
    private String adUnitId;
    private NativeAd.OnNativeAdLoadedListener onNativeAdLoaded;
    private AdListener adListener;

    /**
     * Not in the SDK: it queues ads for loadAd to hand out under a unit id.
     */
    public static void putAd(String adUnitId, NativeAd nativeAd) {
        ADS.computeIfAbsent(adUnitId, id -> new ArrayDeque<>()).add(nativeAd);
    }

    /**
     * Answers synchronously from the queue instead of requesting an ad over the network like the
     * SDK.
     */
    public void loadAd(AdRequest adRequest) {
        Queue<NativeAd> ads = ADS.get(adUnitId);
        if (ads != null && !ads.isEmpty()) {
            onNativeAdLoaded.onNativeAdLoaded(ads.poll());
        } else {
            adListener.onAdFailedToLoad(new LoadAdError("No fill"));
        }
    }

    public static class Builder {
        private final AdLoader adLoader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            adLoader.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoaded) {
            adLoader.onNativeAdLoaded = onNativeAdLoaded;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            adLoader.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
