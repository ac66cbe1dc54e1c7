package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisato.ADManager;
import com.brisato.LogUtils;
import com.brisato.PmdasConfig;

import adserver.StandInAdServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The host's part of a run: App starts from the manifest, the game activity runs, the clock moves. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    private AppActivity mGame;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // the ad servers: the stand-in on this machine, which each job gives its ad data
        System.setProperty("zplayad.baseUrl", StandInAdServer.get().url() + "/ad/ssp/1.0/");
        System.setProperty("galrovel.promo.baseUrl", StandInAdServer.get().url() + "/promo/");
        // the device's debug switch for LogUtils
        new File(Environment.getExternalStorageDirectory(), "debugco").createNewFile();
        LogUtils.init();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", ad vendor " + PmdasConfig.mCurrentADVendor);
        mGame = Robolectric.buildActivity(AppActivity.class).setup().get();
        String job = System.getProperty("brisato.job");
        switch (job) {
            case "game":
                game();
                break;
            case "interstitial":
                ADManager.showInterstitial();
                adActivity(true);
                break;
            case "video":
                ADManager.showVideo();
                adActivity(false);
                break;
            case "baidu":
                BaiduJob.run();
                break;
            case "device":
                DeviceJob.run(mGame);
                break;
            case "promo":
                PromoJob.run(mGame);
                break;
            case "yumi":
                LuaPluginsJob.yumi(mGame);
                break;
            case "games":
                LuaPluginsJob.games(mGame);
                break;
            case "utils":
                LuaPluginsJob.utils(mGame);
                break;
            case "zplay-video":
                ZplayVideoJob.run(mGame);
                break;
            case "zplay-banner":
                ZplayJob.banner(mGame);
                break;
            case "zplay-interstitial":
                ZplayJob.interstitial(mGame);
                break;
            default:
                throw new IllegalArgumentException("unknown job " + job);
        }
    }

    private void game() throws InterruptedException {
        advance(PmdasConfig.START_INTERSTITIAL_AD_DELAY);
        System.out.println("game screen after the first interstitial delay: " + texts(mGame.getWindow().getDecorView()));
        // the banner runs on a java.util.Timer, which keeps real time
        Thread.sleep(PmdasConfig.BANNER_AD_DELAY + 500);
        advance(0);
        ShadowWindowManagerImpl windowManager = Shadow.extract(mGame.getWindowManager());
        for (View window : windowManager.getViews()) {
            if (window != mGame.getWindow().getDecorView()) {
                System.out.println("window at gravity " + ((WindowManager.LayoutParams) window.getLayoutParams()).gravity
                        + ": " + texts(window));
            }
        }
        advance(PmdasConfig.FLOAT_AD_DELAY);
        System.out.println("game screen after the float ad delay: " + texts(mGame.getWindow().getDecorView()));
    }

    private void adActivity(boolean close) throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        advance(1000);
        // the ad shows in the activity's window or, with some vendors, in a dialog over it
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
        System.out.println(cls.getSimpleName() + " shows: " + texts(shown));
        if (close) {
            ArrayList<View> found = new ArrayList<View>();
            shown.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
        }
        advance(20000);
        System.out.println(cls.getSimpleName() + " finishing: " + activity.isFinishing());
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts shown in a view tree, as a person would read them. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
