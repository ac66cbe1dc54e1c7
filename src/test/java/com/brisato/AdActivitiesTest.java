package com.brisato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** App's start, the two ad activities that ADManager opens, and the splash, for vendors 1 and 2. */
public class AdActivitiesTest extends AdLayerTestBase {
    @Test
    public void appReadsConfigAndInitialisesVendor() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(PmdasConfig.VENDOR_XIAOMI, PmdasConfig.mCurrentADVendor);
        assertTrue(ADManager.createADWrapper() instanceof XiaoMiADWrapper);
        // The SDK's first log line is its init, so App has already initialised the vendor before
        // any test code runs.
        assertEquals("init appId=2882303761517000000", ShadowLog.getLogsForTag("MimoSdk").get(0).msg);
    }

    /** Starts the game, lets ADManager open an ad activity from it, and runs that activity. */
    private Activity openFromGame(boolean video) throws InterruptedException {
        // The game activity has to exist first, because ADManager opens the ad activity from it;
        // the started intent is then read from the application shadow.
        Robolectric.buildActivity(AppActivity.class).setup();
        if (video) {
            ADManager.showVideo();
        } else {
            ADManager.showInterstitial();
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = video ? Robolectric.buildActivity(BaseVideoActivity.class, intent).setup().get()
                : Robolectric.buildActivity(BaseInterstitialActivity.class, intent).setup().get();
        // Runs the posted main-looper work so the ad request completes before the checks.
        advance(0);
        // the wrapper plays the video from a thread of its own
        for (int i = 0; i < 200 && video && !activity.isFinishing() && find(activity.getWindow().getDecorView(), "Mimo video").isEmpty(); i++) {
            // The loop waits at most 200 × 10 ms = 2 s of real time, and it stops early once the
            // activity finishes, which the error cases depend on.
            Thread.sleep(10);
            advance(0);
        }
        return activity;
    }

    @Test
    public void interstitialActivityShowsAdAndFinishesWhenClosedOrFailed() throws InterruptedException {
        Activity activity = openFromGame(false);
        View decor = activity.getWindow().getDecorView();
        assertEquals(1, find(decor, "Mimo AD_INTERSTITIAL").size());
        assertFalse(activity.isFinishing());
        find(decor, "close").get(0).performClick();
        assertTrue(activity.isFinishing());

        // A position id of "0" yields no ad, so the activity has to finish straight after it
        // opens.
        PmdasConfig.INTERSTITIAL_AD_POSITION_ID = "0";
        assertTrue(openFromGame(false).isFinishing());
    }

    @Test
    public void videoActivityPlaysInItsLayoutAndFinishesOnComplete() throws InterruptedException {
        Activity activity = openFromGame(true);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof FrameLayout);
        assertEquals(1, find(root, "Mimo video").size());
        // Video completes at 15 s of looper time: the activity is still open at 14 s and finished
        // by 15 s, with the video view removed.
        advance(14000);
        assertFalse(activity.isFinishing());
        advance(1000);
        assertTrue(activity.isFinishing());
        assertEquals(0, find(root, "Mimo video").size());
    }

    @Test
    public void videoActivityFinishesOnCloseOrError() throws InterruptedException {
        Activity activity = openFromGame(true);
        find(activity.getWindow().getDecorView(), "close").get(0).performClick();
        assertTrue(activity.isFinishing());

        // An empty video position id ends in an error that finishes the activity.
        PmdasConfig.VIDEO_AD_POSITION_ID = "";
        assertTrue(openFromGame(true).isFinishing());

        // The video activity also finishes for this vendor's video.
        PmdasConfig.mCurrentADVendor = PmdasConfig.VENDOR_TENCENT;
        assertTrue(openFromGame(true).isFinishing());
    }

    @Test
    public void tencentInterstitialActivityShowsPopupAndFinishesWhenClosed() throws InterruptedException {
        PmdasConfig.mCurrentADVendor = PmdasConfig.VENDOR_TENCENT;
        Activity activity = openFromGame(false);
        // For this vendor the interstitial is a dialog over the activity, not a view inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        find(dialog.getWindow().getDecorView(), "close").get(0).performClick();
        // Finishing follows the close click only after the looper runs the posted work.
        advance(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tencentBannerFillsContainerAndReportsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        final List<String> events = new ArrayList<String>();
        new TencentAdWrapper().requestBannerAd(activity, container, new ADCallback.BannerAdCallback() {
            public void onAdLoaded() {
                events.add("loaded");
            }

            public void onAdError(String reason) {
                events.add("error");
            }

            public void onAdClosed() {
                events.add("closed");
            }
        });
        advance(0);
        assertEquals(1, find(container, "GDT banner").size());
        assertTrue(events.contains("loaded"));
        assertFalse(events.contains("error"));
    }

    private static ADCallback.SplashAdCallback splashEvents(final List<String> events) {
        return new ADCallback.SplashAdCallback() {
            public void onAdPresent() {
                events.add("present");
            }

            public void onAdDismissed() {
                events.add("dismissed");
            }

            public void onAdFailed(String reason) {
                events.add("failed");
            }

            public void onAdClick() {
                events.add("click");
            }
        };
    }

    @Test
    public void splashThroughWrapper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        List<String> events = new ArrayList<String>();
        new TencentAdWrapper().requestSplashAd(activity, container, splashEvents(events));
        advance(0);
        find(container, "GDT splash").get(0).performClick();
        find(container, "close").get(0).performClick();
        // The order is fixed as present, click, dismissed, and the close also empties the
        // container.
        assertEquals("[present, click, dismissed]", events.toString());
        assertEquals(0, container.getChildCount());

        events.clear();
        // No advance here: this wrapper reports the splash failure before the call returns.
        new XiaoMiADWrapper().requestSplashAd(activity, container, splashEvents(events));
        assertEquals("[failed]", events.toString());
    }
}
