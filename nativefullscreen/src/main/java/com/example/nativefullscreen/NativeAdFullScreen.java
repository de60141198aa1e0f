/*
 * Keeps one full-screen native ad overlay attached to an activity's window, hidden until shown,
 * and reports showing and hiding to Unity. setupAdView inflates the layout on a background thread
 * and attaches it on the main thread. preloadAd builds an AdLoader in the background and starts
 * the load on the main thread. Whichever of the two finishes second fills the view. showAd and
 * hideAd only toggle visibility, the close button requests a fresh ad with the last unit id, and
 * destroy detaches the view and releases the ad.
 */
package com.example.nativefullscreen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NativeAdFullScreen {
    private static final String TAG = "NativeAdFullScreen";
    private static NativeAdFullScreen instance;
    /**
     * A single worker thread runs inflation and loader-building tasks one at a time, in the order
     * they are submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work to the main thread, where every change to the overlay view happens.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Reusable View
    private View adOverlayView;
    /**
     * Set by setupAdView's main-thread step, and cleared by destroy.
     */
    private NativeAdView nativeAdView;
    
    private NativeAd currentNativeAd;
    /**
     * Together with isViewReady, this must be true before showAd will make the overlay visible.
     */
    private boolean isAdLoaded = false;
    private boolean isViewReady = false;
    /**
     * The last id passed to preloadAd, which the close button reuses to request the next ad.
     */
    private String adUnitId;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static NativeAdFullScreen getInstance() {
        if (instance == null) {
            instance = new NativeAdFullScreen();
        }
        return instance;
    }

    public boolean isAdReady() {
        return isAdLoaded && isViewReady;
    }

    public void setupAdView(Activity activity) {
        // Once the view is ready, further calls return early, so a second overlay is not added to
        // the same window.
        if (activity == null || activity.isFinishing() || isViewReady) return;

        // One-time inflate View on Background Thread
        executor.execute(() -> {
            try {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View tempView = inflater.inflate(R.layout.fullscreen_native_ad, null);

                handler.post(() -> {
                    // The activity may have finished while inflation ran, so its window is checked
                    // before anything is attached.
                    if (activity.isFinishing() || activity.isDestroyed()) return;

                    adOverlayView = tempView;
                    nativeAdView = adOverlayView.findViewById(R.id.native_ad_view_fullscreen);

                    // Add View to window
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                    root.addView(adOverlayView, params);
                    // The overlay is added as GONE, so it is in the window but invisible until
                    // showAd.
                    adOverlayView.setVisibility(View.GONE);
                    
                    isViewReady = true;

                    // If an ad arrived before the view was ready, it is filled in here.
                    if (currentNativeAd != null) {
                        populateNativeAdView(activity, currentNativeAd, nativeAdView);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Failed to setup ad view", e);
            }
        });
    }

    public void preloadAd(Activity activity, String adUnitId) {
        if (activity == null || activity.isFinishing() || adUnitId == null || adUnitId.isEmpty()) return;

        this.adUnitId = adUnitId;

        executor.execute(() -> {
            AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
            
            // Requests portrait media and places the AdChoices icon at the top left.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build();
            builder.withNativeAdOptions(adOptions);

            builder.forNativeAd(nativeAd -> {
                // Releases the previous ad before replacing it, so each reload from the close
                // button frees the ad it replaces.
                if (currentNativeAd != null) {
                    currentNativeAd.destroy();
                }
                currentNativeAd = nativeAd;
                isAdLoaded = true;
                Log.d(TAG, "Preload ad successfully.");

                // If the view is not ready yet, nothing is drawn here, and setupAdView fills the
                // view once it is attached.
                if (isViewReady) {
                    handler.post(() -> {
                        populateNativeAdView(activity, currentNativeAd, nativeAdView);
                    });
                }
            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e(TAG, "Preload ad failed: " + loadAdError.getMessage());
                }
            }).build();

            // The loader is built on the worker thread, but loadAd itself is posted to the main
            // thread.
            handler.post(() -> {
                adLoader.loadAd(new AdRequest.Builder().build());
            });
        });
    }

    /**
     * ONLY Visibility show
     */
    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) return;

        handler.post(() -> {
            // The readiness flags and the overlay are checked when this post runs, not when showAd
            // was called. If they fail, only a warning is logged and no event is sent.
            if (isAdReady() && adOverlayView != null) {
                adOverlayView.setVisibility(View.VISIBLE);
                sendEventToUnity("showAd");
                Log.d(TAG, "Showing ad overlay.");
            } else {
                Log.w(TAG, "Show ad called but it's not ready.");
            }
        });
    }

    /**
     * ONLY Visibility hide
     */
    public void hideAd() {
        // Unlike showAd, this checks no flags: the hideAd event is sent whenever an overlay
        // exists, even if it is already hidden.
        handler.post(() -> {
            if (adOverlayView != null) {
                adOverlayView.setVisibility(View.GONE);
                sendEventToUnity("hideAd");
            }
        });
    }

    public void destroy(Activity activity) {
        if (activity == null) return;

        // View removal and releasing the ad both run on the main thread, as the ad callbacks do.
        handler.post(() -> {
            if (adOverlayView != null) {
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                root.removeView(adOverlayView);
            }
            adOverlayView = null;
            nativeAdView = null;
            isViewReady = false;
        });

        // Both posts run in order on the main looper, so the view is detached before the ad is
        // released.
        handler.post(() -> {
            if (currentNativeAd != null) {
                currentNativeAd.destroy();
                currentNativeAd = null;
            }
            isAdLoaded = false;
        });
    }

    private void populateNativeAdView(Activity activity, NativeAd nativeAd, NativeAdView adView) {
        if (nativeAd == null || adView == null) return;

        // Expects the NativeAdView's first child to contain every asset view looked up below.
        View root = adView.getChildAt(0);

        adView.setMediaView(root.findViewById(R.id.ad_media));
        adView.setHeadlineView(root.findViewById(R.id.ad_headline));
        adView.setBodyView(root.findViewById(R.id.ad_body));
        adView.setCallToActionView(root.findViewById(R.id.ad_call_to_action));
        adView.setIconView(root.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A null body or call to action leaves whatever text the layout already holds.
        if (nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // With no icon, the icon view is hidden rather than left empty.
        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }

        // Custom Close Button
        ImageButton closeBtn = root.findViewById(R.id.btn_close);
        // Hides the overlay and loads a replacement ad. Since isViewReady stays true, the new ad
        // repopulates this same view when it arrives.
        closeBtn.setOnClickListener(v -> {
            hideAd();
            if (adUnitId != null) {
                preloadAd(activity, adUnitId);
            }
        });

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }


    private void sendEventToUnity(String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", eventName);

            // Sends a JSON string such as {"eventName":"showAd"} to the OnAdEvent method of the
            // NativeInterController object.
            UnityPlayer.UnitySendMessage("NativeInterController", "OnAdEvent", jsonObject.toString());
        } catch (Exception e) {
            // A failure only logs the event name and the exception. It is not rethrown.
            Log.d(TAG, "Failed to send event to Unity: " + eventName+"---"+e);
        }
    }



}
