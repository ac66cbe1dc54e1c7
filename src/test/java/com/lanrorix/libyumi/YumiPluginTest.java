package com.lanrorix.libyumi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class YumiPluginTest {
    private Cocos2dxActivity mGame;

    @Before
    public void freshGame() throws Exception {
        // a fresh game process: the plugin's state as the class starts, and no Lua calls yet
        for (String name : new String[] {"videoReady", "interstitialReady", "gotRewards"}) {
            set(name, false);
        }
        set("luaCallbackId", -1);
        // The bridge records Lua calls in a static list, so it is cleared before each test.
        Cocos2dxLuaJavaBridge.calls.clear();
        mGame = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    }

    private static void set(String name, Object value) throws Exception {
        Field field = YumiPlugin.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void init(String yumiId) {
        YumiPlugin.init(mGame, yumiId, "channel-1");
        // Init prepares the ads on the main looper; idling for zero runs those tasks without
        // moving the clock.
        idle(0);
    }

    /**
     * Advances the paused main looper's clock, firing every delayed task that falls due within
     * that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the GL thread has run what was queued on it before. */
    private void glIdle() throws InterruptedException {
        // The GL thread runs its tasks in order, so this countdown means everything queued earlier
        // has run; the 5 second bound fails a stuck thread instead of hanging.
        CountDownLatch done = new CountDownLatch(1);
        mGame.runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private List<View> find(String text, int flags) {
        ArrayList<View> found = new ArrayList<View>();
        mGame.getWindow().getDecorView().findViewsWithText(found, text, flags);
        return found;
    }

    /**
     * An ad counts as shown while a view with its text is in the window.
     */
    private boolean shown(String ad) {
        return !find(ad, View.FIND_VIEWS_WITH_TEXT).isEmpty();
    }

    @Test
    public void videoRewardsAndClosingCallsLuaWithTrue() throws InterruptedException {
        init("yumi-1");
        // With "yumi-1" both ads are ready right after init; with an empty id, as below, neither
        // is.
        assertEquals(1, YumiPlugin.isVideoAdAvailable());
        assertEquals(1, YumiPlugin.isInterstitialAvailable());
        YumiPlugin.showVideoAd(7);
        idle(0);
        assertTrue(shown("YumiMedia"));
        assertEquals(0, YumiPlugin.isVideoIncentived());
        // The reward is granted after 15 seconds of play, not before.
        idle(15000);
        assertEquals(1, YumiPlugin.isVideoIncentived());
        // Lua is busy on the GL thread when the ad closes on the UI thread: the callback waits its turn there
        CountDownLatch luaRuns = new CountDownLatch(1);
        mGame.runOnGLThread(() -> {
            try {
                luaRuns.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        find("close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).get(0).performClick();
        assertFalse(shown("YumiMedia"));
        // Sampled before the blocker is released: a callback made directly on the UI thread would
        // already be in the list.
        boolean enteredWhileLuaRuns = !Cocos2dxLuaJavaBridge.calls.isEmpty();
        luaRuns.countDown();
        assertFalse(enteredWhileLuaRuns);
        glIdle();
        // Each callback is called once with the result and then released, in that order.
        assertEquals(Arrays.asList("call 7 true", "release 7"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void videoShowThatDoesNotStartCallsLuaWithFalse() throws InterruptedException {
        init("yumi-1");
        // After destroy a video show fails to start, and Lua still hears about it, with false.
        YumiPlugin.doOnDestroy();
        YumiPlugin.showVideoAd(9);
        idle(0);
        assertFalse(shown("YumiMedia"));
        glIdle();
        assertEquals(Arrays.asList("call 9 false", "release 9"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void interstitialShowsAndBackClosesItCallingLua() throws InterruptedException {
        init("yumi-1");
        // Back reports false when no interstitial is up and true when it closed one.
        assertFalse(YumiPlugin.doOnBackPressed());
        YumiPlugin.showInterstitial(8);
        idle(0);
        assertTrue(shown("YumiInterstitial"));
        assertTrue(YumiPlugin.doOnBackPressed());
        assertFalse(shown("YumiInterstitial"));
        glIdle();
        assertEquals(Arrays.asList("call 8 true", "release 8"), Cocos2dxLuaJavaBridge.calls);
    }

    @Test
    public void nothingPreparedNothingShown() {
        init("");
        assertEquals(0, YumiPlugin.isVideoAdAvailable());
        assertEquals(0, YumiPlugin.isInterstitialAvailable());
        YumiPlugin.showVideoAd(5);
        YumiPlugin.showInterstitial(6);
        idle(0);
        assertTrue(find("close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).isEmpty());
        // With nothing ready, show does nothing at all, not even a false callback.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
    }

    @Test
    public void pauseResumeAndDestroyReachBothAds() {
        init("yumi-1");
        YumiPlugin.showVideoAd(3);
        // 10 seconds played, 20 paused seconds that do not count, then 5 more: 10 + 5 = 15 reaches
        // the reward.
        idle(10000);
        YumiPlugin.doOnPause();
        idle(20000);
        assertEquals(0, YumiPlugin.isVideoIncentived());
        YumiPlugin.doOnResume();
        idle(5000);
        assertEquals(1, YumiPlugin.isVideoIncentived());
        // Pause and resume also reach the interstitial, which logs them.
        assertEquals(Arrays.asList("onPause", "onResume"), messages("YumiInterstitial"));
        YumiPlugin.doOnDestroy();
        assertFalse(shown("YumiMedia"));
        YumiPlugin.showInterstitial(4);
        idle(0);
        assertFalse(shown("YumiInterstitial"));
        // After destroy neither ad shows, and the video left open is never reported to Lua.
        assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Drops the INFO lines that start with "prepared", keeping the lifecycle messages.
            if (item.type != Log.INFO || !item.msg.startsWith("prepared")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }
}
