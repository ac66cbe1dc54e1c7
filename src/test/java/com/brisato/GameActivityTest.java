package com.brisato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The game activity named in AD_ACTIVITY, with the processor that App hangs on it. */
public class GameActivityTest extends AdLayerTestBase {
    private ActivityController<AppActivity> mGame;

    private View startGame() {
        mGame = Robolectric.buildActivity(AppActivity.class).setup();
        return mGame.get().getWindow().getDecorView();
    }

    @After
    public void destroyGame() {
        // Skips games that a test has already destroyed itself.
        if (mGame != null && !mGame.get().isDestroyed()) {
            mGame.pause().stop().destroy();
        }
    }

    @Test
    public void interstitialAfterStartDelayThenAfterDelayAndNotAfterAdActivity() {
        View decor = startGame();
        // Nothing shows 100 ms before START_INTERSTITIAL_AD_DELAY, and the final 100 ms brings the
        // first interstitial.
        advance(PmdasConfig.START_INTERSTITIAL_AD_DELAY - 100);
        assertEquals(0, find(decor, "Mimo AD_INTERSTITIAL").size());
        advance(100);
        assertEquals(1, find(decor, "Mimo AD_INTERSTITIAL").size());

        // Returning to the game schedules another interstitial after INTERSTITIAL_AD_DELAY. Counts
        // accumulate, so 2 means one new ad.
        mGame.pause().stop().restart().resume();
        advance(PmdasConfig.INTERSTITIAL_AD_DELAY);
        assertEquals(2, find(decor, "Mimo AD_INTERSTITIAL").size());

        // back from an ad activity: no interstitial again
        mGame.pause().stop();
        // A full ad-activity lifecycle between stop and restart is what suppresses the next
        // interstitial, so the count stays at 2.
        Robolectric.buildActivity(BaseInterstitialActivity.class).setup().pause().stop().destroy();
        mGame.restart().resume();
        advance(PmdasConfig.START_INTERSTITIAL_AD_DELAY);
        assertEquals(2, find(decor, "Mimo AD_INTERSTITIAL").size());
    }

    private List<View> bannerWindows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(mGame.get().getWindowManager());
        List<View> views = new ArrayList<View>();
        for (View view : windowManager.getViews()) {
            // Only plain FrameLayouts whose context is the game count as banner windows; other
            // window views are ignored.
            if (view.getClass() == FrameLayout.class && view.getContext() == mGame.get()) {
                views.add(view);
            }
        }
        return views;
    }

    /** Waits for the banner timer, which keeps real time, to add or remove the window. */
    private List<View> awaitBannerWindows(int count) throws InterruptedException {
        // Waits at most 100 × 20 ms = 2 s of real time.
        for (int i = 0; i < 100 && bannerWindows().size() != count; i++) {
            Thread.sleep(20);
            advance(0);
        }
        advance(0);
        return bannerWindows();
    }

    @Test
    public void bannerWindowShowsClosesAndComesBack() throws InterruptedException {
        // A short delay and duration keep every real-time wait below the 2 s limit.
        PmdasConfig.BANNER_AD_DELAY = 200;
        PmdasConfig.BANNER_AD_DURATION = 600;
        startGame();
        ViewGroup window = (ViewGroup) awaitBannerWindows(1).get(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) window.getLayoutParams()).gravity);
        assertEquals(1, find(window, "Mimo AD_BANNER").size());
        // The close button is the window's second child.
        ImageView close = (ImageView) window.getChildAt(1);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        // Closing removes the window at once, and the next timer period adds it back.
        assertEquals(0, bannerWindows().size());
        assertEquals(1, awaitBannerWindows(1).size());

        mGame.pause().stop().destroy();
        assertEquals(0, bannerWindows().size());
        // 800 ms is longer than delay plus duration (200 + 600), so a timer still running after
        // destroy would have re-added the window by now.
        Thread.sleep(800);
        advance(0);
        assertEquals(0, bannerWindows().size());
    }

    @Test
    public void failedBannerRemovesWindow() throws InterruptedException {
        PmdasConfig.BANNER_AD_DELAY = 100;
        PmdasConfig.BANNER_AD_POSITION_ID = "0";
        // Turns on LogUtils output, whose failure lines failures() counts.
        LogUtils.mDebugable = true;
        startGame();
        // the window is added before the banner is requested; its failure removes it
        for (int i = 0; i < 200 && failures() == 0; i++) {
            Thread.sleep(20);
            advance(0);
        }
        assertEquals(1, failures());
        assertEquals(0, bannerWindows().size());
    }

    private static int failures() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XiaoMiADWrapper")) {
            n += item.msg.equals("onAdFailed: no ad for position 0") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void floatAdAtConfiguredGravityAndAgainAfterCloseOrFailure() {
        // Position "0" makes the first float ad fail. Changing the id before the next period shows
        // that a failure reschedules.
        PmdasConfig.FLOAT_AD_POSITION_ID = "0";
        View decor = startGame();
        advance(PmdasConfig.FLOAT_AD_DELAY);
        assertEquals(0, find(decor, "Mimo AD_FLOAT_AD").size());

        PmdasConfig.FLOAT_AD_POSITION_ID = "float-1";
        advance(PmdasConfig.FLOAT_AD_DURATION);
        // The positioned view is the parent of the ad text; its gravity is right and top.
        View floatAd = (View) find(decor, "Mimo AD_FLOAT_AD").get(0).getParent();
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) floatAd.getLayoutParams()).gravity);

        find(floatAd, "close").get(0).performClick();
        assertEquals(0, find(decor, "Mimo AD_FLOAT_AD").size());
        // Closing also reschedules, so a new float ad appears after FLOAT_AD_DURATION.
        advance(PmdasConfig.FLOAT_AD_DURATION);
        assertEquals(1, find(decor, "Mimo AD_FLOAT_AD").size());
    }

    @Test
    public void noFloatAdOnceTheGameIsDestroyed() {
        View decor = startGame();
        mGame.pause().stop().destroy();
        // Once the game is destroyed, the float delay passing adds nothing.
        advance(PmdasConfig.FLOAT_AD_DELAY);
        assertEquals(0, find(decor, "Mimo AD_FLOAT_AD").size());
    }

    @Test
    public void onlyActivitiesInAdActivityGetAProcessor() {
        // A plain Activity is not listed in AD_ACTIVITY, so no ad appears even after the start
        // delay.
        View decor = Robolectric.buildActivity(android.app.Activity.class).setup().get().getWindow().getDecorView();
        advance(PmdasConfig.START_INTERSTITIAL_AD_DELAY);
        assertTrue(find(decor, "Mimo").isEmpty());
    }
}
