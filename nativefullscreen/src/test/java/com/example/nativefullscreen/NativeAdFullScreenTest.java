/*
 * Drives the shared NativeAdFullScreen instance under Robolectric through the calls a game makes,
 * and checks the result against the stub AdLoader, whose queued ads are served in order per unit
 * id. After each step, it checks the ad view's texts, visibility and icon, the instance's
 * readiness, and the messages logged under the Unity tag. The play helper runs setup, preload,
 * show, close, show, hide and destroy in that order, waiting on each step's effect before
 * reporting it. ADS is one static instance for every test, so the @After method destroys it and
 * waits until it is no longer ready.
 */
package com.example.nativefullscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFullScreenTest {
    /**
     * Fetched once for the class, so state left by one test carries into the next unless destroy
     * resets it.
     */
    private static final NativeAdFullScreen ADS = NativeAdFullScreen.getInstance();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Idles the main looper until done; the plug-in also works off it. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each of at most 500 rounds idles the main looper and then checks the condition, so the
        // wait lasts about five seconds plus idle time before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Throws if the id is not in the activity or is not a TextView.
     */
    static String text(int id, Activity activity) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String describe(Activity activity) {
        NativeAdView view = activity.findViewById(R.id.native_ad_view_fullscreen);
        // Example: with the view present but nothing bound yet, this gives "hidden  /  / , not
        // ready", as asserted in showsNothingUntilReadyAndBindsAnAdLoadedFirst; " +icon" is added
        // only while the icon view is shown.
        return (view == null ? "removed" : (view.isShown() ? "shown " : "hidden ") + text(R.id.ad_headline, activity)
                + " / " + text(R.id.ad_body, activity) + " / " + text(R.id.ad_call_to_action, activity)
                + (activity.findViewById(R.id.ad_app_icon).isShown() ? " +icon" : "")) + (ADS.isAdReady() ? ", ready" : ", not ready");
    }

    /** The game's calls, each step described once it has taken effect. */
    static void play(Activity activity, String unit, Consumer<String> out) throws InterruptedException {
        Consumer<String> report = step -> out.accept(step + ": " + describe(activity));
        ADS.setupAdView(activity);
        ADS.preloadAd(activity, unit);
        await(ADS::isAdReady);
        report.accept("setupAdView, preloadAd");
        // Taken before showAd so later waits watch this same view object.
        NativeAdView view = activity.findViewById(R.id.native_ad_view_fullscreen);
        ADS.showAd(activity);
        await(view::isShown);
        report.accept("showAd");
        ADS.preloadAd(activity, ""); // ignored: the unit id is kept
        // Close is awaited by the headline changing, which the expected output shows as the next
        // queued ad ("Two") being bound.
        String headline = text(R.id.ad_headline, activity);
        activity.findViewById(R.id.btn_close).performClick();
        await(() -> !text(R.id.ad_headline, activity).equals(headline));
        report.accept("close");
        ADS.showAd(activity);
        await(view::isShown);
        report.accept("showAd");
        ADS.hideAd();
        await(() -> !view.isShown());
        report.accept("hideAd");
        ADS.destroy(activity);
        // Destroy is complete once the ad view is gone from the activity.
        await(() -> activity.findViewById(R.id.native_ad_view_fullscreen) == null);
        report.accept("destroy");
    }

    private static String log(String tag) {
        // Messages for the tag, in logged order and joined by newlines, so a whole sequence can be
        // compared in one assert.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    @After
    public void destroy() throws InterruptedException {
        ADS.destroy(activity);
        // Waiting for readiness to drop keeps the next test from starting with an ad still loaded.
        await(() -> !ADS.isAdReady());
    }

    @Test
    public void showHideCloseAndDestroy() throws InterruptedException {
        // Only the first ad has an icon, so " +icon" appears on the first show and not after close
        // binds the second.
        NativeAd first = new NativeAd("One", "Body", "Go", new NativeAd.Image(new ColorDrawable()));
        NativeAd second = new NativeAd("Two", "More", "Play", null);
        AdLoader.putAd("flow", first);
        AdLoader.putAd("flow", second);
        StringBuilder steps = new StringBuilder();
        play(activity, "flow", line -> steps.append(line).append('\n'));

        assertEquals("setupAdView, preloadAd: hidden One / Body / Go, ready\n"
                + "showAd: shown One / Body / Go +icon, ready\n"
                + "close: hidden Two / More / Play, ready\n"
                + "showAd: shown Two / More / Play, ready\n"
                + "hideAd: hidden Two / More / Play, ready\n"
                + "destroy: removed, not ready\n", steps.toString());
        // Close and hideAd each log a hide event and destroy logs none, so exactly four events
        // alternate show and hide.
        String show = "NativeInterController.OnAdEvent {\"eventName\":\"showAd\"}";
        String hide = show.replace("show", "hide");
        assertEquals(String.join("\n", show, hide, show, hide), log("Unity"));
        // The second ad is awaited because its destroy can still be pending; the first is asserted
        // directly.
        await(second::isDestroyed);
        assertTrue(first.isDestroyed());
    }

    @Test
    public void showsNothingUntilReadyAndBindsAnAdLoadedFirst() throws InterruptedException {
        // Show before any load must leave the views empty and only log "not ready".
        ADS.setupAdView(activity);
        await(() -> activity.findViewById(R.id.native_ad_view_fullscreen) != null);
        ADS.showAd(activity);
        await(() -> log("NativeAdFullScreen").contains("not ready"));
        assertEquals("hidden  /  / , not ready", describe(activity));

        // Here the ad is loaded before setupAdView, so readiness proves the later setup binds the
        // already loaded ad.
        ADS.destroy(activity);
        AdLoader.putAd("early", new NativeAd("Early", "Body", "Go", null));
        ADS.preloadAd(activity, "early");
        await(() -> log("NativeAdFullScreen").contains("successfully"));
        ADS.setupAdView(activity);
        await(ADS::isAdReady);
        assertEquals("hidden Early / Body / Go, ready", describe(activity));
    }

    /** Example, not part of the test run (see README): Unity's part, with an Activity for the game's. */
    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        @Test
        public void run() throws InterruptedException {
            // Sends Robolectric's captured log lines, including the Unity stub's, to standard
            // output.
            ShadowLog.stream = System.out; // shows what Unity is told
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AdLoader.putAd("unit", new NativeAd("First ad", "Its body", "Install", null));
            AdLoader.putAd("unit", new NativeAd("Second ad", "Another body", "Play", null));
            play(activity, "unit", System.out::println);
        }
    }
}
