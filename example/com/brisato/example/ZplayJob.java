package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galrovel.android.sdk.zplayad.GalrovelAD;
import com.galrovel.android.sdk.zplayad.ads.banner.BannerAD;
import com.galrovel.android.sdk.zplayad.ads.banner.BannerADListener;
import com.galrovel.android.sdk.zplayad.ads.interstitial.IntersititialAD;
import com.galrovel.android.sdk.zplayad.ads.interstitial.IntersititialADListener;
import com.galrovel.android.sdk.zplayad.entity.ADSize;
import com.galrovel.android.sdk.zplayad.media.interf.InitCallBack;

import adserver.StandInAdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.time.Duration;

/** The host's part of the zplayad jobs: the ad data, what the game calls, and Android's part (services, the web engine, downloads, installs). */
public class ZplayJob {
    static final String SSP = "/ad/ssp/1.0/";

    /** An SSP answer for one ad; clickType 1/3 system browser, 2 in-app browser. */
    public static String ad(int adType, int clickType, int isServerSupport, String config) {
        String server = StandInAdServer.get().url();
        return "{\"data\":{\"requestId\":\"req-" + adType + "\",\"requestBackData\":\"{\\\"sspId\\\":\\\"7\\\"}\",\"adId\":\"ad-" + adType
                + "\",\"adWidth\":" + (adType == 2 ? "320,\"adHeight\":50" : "300,\"adHeight\":250") + ",\"adType\":" + adType
                + ",\"html\":\"<a href='http://ads.example/go?clickFlag=galrovel'>Play Sky Run</a>\",\"url\":\"\""
                + ",\"resUrl\":\"http://ads.example/landing\",\"displayTrackerUrl\":[\"" + server + "/track/show?ad=ad " + adType
                + "\"],\"clickTrackerUrl\":[\"" + server + "/track/click?ad=ad " + adType + "\"],\"clickType\":" + clickType
                + ",\"supportPreDoload\":0,\"config\":" + config + ",\"downloadPackageName\":\"\",\"downloadFileName\":\"\""
                + ",\"downloadVersion\":0,\"isServerSupport\":" + isServerSupport + "}}";
    }

    static void banner(Activity game) {
        StandInAdServer server = StandInAdServer.get();
        init(game);
        server.answer(SSP + "banner", ad(2, 1, 1, "{\"bInterval\":30}"));
        FrameLayout container = new FrameLayout(game);
        game.addContentView(container, new ViewGroup.LayoutParams(320, 50));
        BannerAD banner = new BannerAD(game, container, new ADSize(320, 50), 0, new BannerADListener() {
            public void onBannerRequest(String msg) { print("onBannerRequest " + msg); }
            public void onBannerRequestFailed(String msg) { print("onBannerRequestFailed " + msg); }
            public void onBannerShow(String msg) { print("onBannerShow " + msg); }
            public void onBannerShowFailed(String msg) { print("onBannerShowFailed " + msg); }
            public void onBannerClick() { print("onBannerClick"); }
        });
        waitFor(() -> !server.received(SSP + "banner").isEmpty());
        advance(100);
        try {
            print("banner request keys: " + new org.json.JSONObject(server.received(SSP + "banner").get(0)).names());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        print("banner page " + page.getLayoutParams().width + "x" + page.getLayoutParams().height + ": "
                + shadowOf(page).getLastLoadDataWithBaseURL().data + ", ad flag shown: "
                + (((ViewGroup) page.getParent()).getChildAt(1).getVisibility() == View.VISIBLE));
        click(page, "http://ads.example/go?clickFlag=galrovel");
        print("started: " + shadowOf(game).getNextStartedActivity());
        advance(31000);
        waitFor(() -> server.received(SSP + "banner").size() == 2);
        advance(1000);
        reports();
        banner.destory();
        print("after destory the container holds " + container.getChildCount() + " views");
    }

    static void interstitial(Activity game) {
        StandInAdServer server = StandInAdServer.get();
        init(game);
        server.answer(SSP + "interstitial", ad(3, 2, 0, "{\"isClose\":1}"));
        IntersititialAD ad = new IntersititialAD(game, 0, new IntersititialADListener() {
            public void onIntersititialPrepare(String msg) { print("onIntersititialPrepare " + msg); }
            public void onIntersititialShow(String msg) { print("onIntersititialShow " + msg); }
            public void onIntersititialDismiss() { print("onIntersititialDismiss"); }
            public void onIntersititialRequest(String msg) { print("onIntersititialRequest " + msg); }
            public void onIntersititialClick() { print("onIntersititialClick"); }
            public void onIntersititialRequestFailed(String msg) { print("onIntersititialRequestFailed " + msg); }
            public void onIntersititialShowFailed(String msg) { print("onIntersititialShowFailed " + msg); }
        });
        ad.prepareIntersititial();
        waitFor(() -> !server.received(SSP + "interstitial").isEmpty());
        advance(100);
        ad.showIntersititial();
        advance(100);
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(140672);
        print("dialog showing: " + ShadowDialog.getLatestDialog().isShowing() + ", ad " + ((View) page.getParent()).getLayoutParams().width + "x"
                + ((View) page.getParent()).getLayoutParams().height);
        click(page, "http://ads.example/landing");
        WebView browser = browser();
        print("in-app browser shows " + shadowOf(browser).getLastLoadedUrl());
        // the landing page offers the game's APK
        shadowOf(browser).getDownloadListener().onDownloadStart("http://ads.example/skyrun.apk", "", "", "application/vnd.android.package-archive", 1024);
        File apk = finishDownload("com.example.skyrun");
        print("download finished, started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        installApp("com.example.skyrun");
        print("installed com.example.skyrun, APK kept: " + apk.exists() + ", started: "
                + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        reports();
    }

    /** Android's part of the last download: it finishes as the APK of packageName, for which an installer exists. */
    public static File finishDownload(String packageName) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long id = dm.getRequestCount() - 1; // ids count from 0
        shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(shadowOf(dm.getRequest(id)).getDestination().getPath());
        try {
            apk.getParentFile().mkdirs();
            apk.createNewFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), info);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, activity("com.android.packageinstaller", "InstallActivity"));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        advance(0);
        runServices();
        return apk;
    }

    /** Android's part of an install: the package is there with its launcher activity, and PACKAGE_ADDED goes out. */
    public static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, activity(packageName, packageName + ".Main"));
        deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        runServices();
    }

    private static ResolveInfo activity(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    /** A system broadcast with data, to the manifest's receivers for it (Robolectric's sendBroadcast matches actions only). */
    public static void deliver(Intent broadcast) {
        Context app = RuntimeEnvironment.getApplication();
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(broadcast, 0)) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                        .onReceive(app, broadcast);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        advance(0);
    }

    /** The web view of the dialog shown last (the in-app browser). */
    public static WebView browser() {
        return findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void init(Activity game) {
        StandInAdServer.get().answer(SSP + "event_report", "{\"code\":0}");
        StandInAdServer.get().answer("/track/show", "");
        StandInAdServer.get().answer("/track/click", "");
        // the wifi networks around the device
        android.net.wifi.ScanResult wifi = new android.net.wifi.ScanResult();
        wifi.SSID = "CafeNet";
        shadowOf((android.net.wifi.WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(java.util.Collections.singletonList(wifi));
        StandInAdServer.get().answer(SSP + "init", "{\"data\":{\"uuid\":\"5f0c-uuid\",\"initBackData\":\"{\\\"region\\\":\\\"eu\\\"}\"}}");
        final boolean[] done = new boolean[1];
        GalrovelAD.init(game, "example-app-key", new InitCallBack() {
            public void onCallBack(boolean success) {
                print("init answered " + success);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A tap on the ad page at (100, 20) and the navigation the page makes. */
    public static void click(WebView page, String url) {
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 20, 0));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        advance(100);
    }

    /** Runs the services started so far (Robolectric only records startService), then prints what the SSP got. */
    static void reports() {
        runServices();
        waitFor(() -> false, 500);
        for (String report : StandInAdServer.get().received(SSP + "event_report")) {
            try {
                org.json.JSONObject posted = new org.json.JSONObject(report);
                print("event report type " + posted.get("type") + " for " + posted.get("adId") + ", result " + posted.get("result")
                        + (posted.has("clickArea") ? ", click area " + posted.get("clickArea") : ""));
            } catch (org.json.JSONException e) {
                print("event report: " + report);
            }
        }
        print("trackers pinged: " + StandInAdServer.get().received("/track/show") + " " + StandInAdServer.get().received("/track/click"));
    }

    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        advance(0);
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    /** Runs the main looper until condition holds (work on other threads posts back to it), at most millis. */
    public static void waitFor(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(String line) {
        System.out.println("[zplayad] " + line);
    }
}
