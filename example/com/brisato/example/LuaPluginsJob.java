package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.Games;
import com.lanrorix.gameservices.GameServices;
import com.lanrorix.libyumi.YumiPlugin;
import com.lanrorix.utilsfunctions.UtilsFunctions;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The jobs yumi, games and utils: the game activity calls the Cocos2d-x plugins as the game's Lua would. */
public class LuaPluginsJob {
    /**
     * Drives YumiPlugin through init, a rewarded video and an interstitial. After each call the
     * main looper is advanced by hand so the work it posted gets to run.
     */
    static void yumi(AppActivity game) throws InterruptedException {
        YumiPlugin.init(game, "yumi-1", "channel-1");
        advance(0);
        System.out.println("video available " + YumiPlugin.isVideoAdAvailable()
                + ", interstitial available " + YumiPlugin.isInterstitialAvailable());
        YumiPlugin.showVideoAd(7);
        advance(0);
        System.out.println("video shows: " + GameStart.texts(game.getWindow().getDecorView()));
        // Lets 15 s of main-looper time pass before the incentive check, so callbacks delayed up
        // to that point have run.
        advance(15000);
        System.out.println("video incentived " + YumiPlugin.isVideoIncentived());
        // Requires a view whose text starts with "YumiMedia" in the decor view; without one,
        // close() throws on found.get(0).
        close(game, "YumiMedia");
        YumiPlugin.showInterstitial(8);
        advance(0);
        System.out.println("interstitial shows: " + GameStart.texts(game.getWindow().getDecorView()));
        System.out.println("back press handled " + YumiPlugin.doOnBackPressed());
        // the Lua callbacks run on the GL thread: wait for it
        CountDownLatch lua = new CountDownLatch(1);
        // A no-op queued on the GL thread after the Lua callbacks; once it has run, the earlier
        // callbacks have run too.
        game.runOnGLThread(lua::countDown);
        // The await result is ignored: after 5 s the calls list is printed anyway, even if
        // incomplete.
        lua.await(5, TimeUnit.SECONDS);
        System.out.println("Lua received: " + Cocos2dxLuaJavaBridge.calls);
    }

    /**
     * Registers a package named com.google.android.gms in the shadow package manager, so it is
     * already present when GameServices.init runs.
     */
    static void games(AppActivity game) {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(playServices);
        GameServices.init(game, "board-1");
        GameServices.onActivityStart();
        advance(0);
        GameServices.updateScore(1200);
        GameServices.showLeaderBoard();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("leaderboard started for request " + started.requestCode + ": " + describe(started.intent));
        System.out.println("scores kept: " + Games.Leaderboards.submitted);
        // After onActivityStop, the second showLeaderBoard is checked for a started activity;
        // getNextStartedActivityForResult prints null when none was started.
        GameServices.onActivityStop();
        GameServices.showLeaderBoard();
        System.out.println("after stop, leaderboard started: " + shadowOf(game).getNextStartedActivityForResult());
        advance(0);
    }

    static void utils(AppActivity game) {
        UtilsFunctions.shareMsg("Our score", "I scored 1200!", "Share with");
        System.out.println("share started: " + describe(shadowOf(game).getNextStartedActivity()));
        UtilsFunctions.reviewApp();
        System.out.println("review started: " + describe(shadowOf(game).getNextStartedActivity()));
        System.out.println("current language: " + UtilsFunctions.getCurrentLanguage());
        UtilsFunctions.openAppSetting();
        System.out.println("app settings started: " + describe(shadowOf(game).getNextStartedActivity()));
    }

    /** Clicks the close control of the ad whose label starts with the given text. */
    private static void close(Activity game, String label) {
        ArrayList<View> found = new ArrayList<View>();
        game.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Searches only the siblings of the first match, and matches by content description
        // "close" rather than by visible text. If nothing matches, close.get(0) throws.
        ArrayList<View> close = new ArrayList<View>();
        ((ViewGroup) found.get(0).getParent()).findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        advance(0);
    }

    /**
     * Nested Intent extras are printed in braces, recursively; all other values use their
     * toString.
     */
    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.getAction() + " " + intent.getType() + " " + intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                sb.append(", ").append(key).append("=")
                        .append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value);
            }
        }
        return sb.toString();
    }

    /**
     * With 0, only tasks already due run; a positive value also moves the clock forward and runs
     * delayed tasks that fall due in that span.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
