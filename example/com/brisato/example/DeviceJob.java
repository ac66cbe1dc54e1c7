package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.miui.zeus.utils.device.AndroidUtils;
import com.miui.zeus.utils.track.TrackUtils;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Analytics;

import java.util.Collections;

/** Job "device": what AndroidUtils reports for the running app, and one tracked action. */
public class DeviceJob {
    static void run(Activity game) throws InterruptedException {
        // the host's part: Android knows the game's activity is on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = game.getComponentName();
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Context app = AndroidUtils.getAppContext(game);
        System.out.println("app " + app.getPackageName() + " version " + AndroidUtils.getSelfVersionCode(app)
                + ", process " + AndroidUtils.getCurrentProcessName(app) + ", foreground " + AndroidUtils.isSelfForeground(app)
                + ", main thread " + AndroidUtils.isMainThread() + ", debug build " + AndroidUtils.isDebugBuild());
        System.out.println("os " + AndroidUtils.getOsVersion(app) + ", rom " + AndroidUtils.getRomType()
                + ", miui " + AndroidUtils.getMiuiVersionName() + ", provisioned " + AndroidUtils.isDeviceProvisioned(app));
        System.out.println("locale " + AndroidUtils.getLocale() + ", language " + AndroidUtils.getLanguage()
                + ", region " + AndroidUtils.getRegion() + ", carrier '" + AndroidUtils.getCarrierName() + "'");
        System.out.println("density " + AndroidUtils.getDeviceDensity(app) + ", screen " + AndroidUtils.getScreenShortSide(app)
                + "x" + AndroidUtils.getScreenLongSide(app) + ", free data space " + AndroidUtils.getAvailableDataSpace() + " KB");
        System.out.println("android id " + AndroidUtils.getAndroidId(app) + ", imei " + AndroidUtils.getHashedImei(app)
                + ", mac " + AndroidUtils.getHashedMac(app));
        TrackUtils.track("game_start", new Action().addParam("activity", game.getClass().getSimpleName()));
        Analytics analytics = Analytics.getInstance(app);
        for (int i = 0; i < 500 && analytics.getEvents().isEmpty(); i++) {
            Thread.sleep(10);
        }
        System.out.println("analytics got: " + analytics.getEvents());
    }
}
