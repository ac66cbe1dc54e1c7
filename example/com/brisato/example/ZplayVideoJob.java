package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.media.GalrovelAD;
import com.galrovel.android.sdk.zplayad.media.ads.media.MediaAD;
import com.galrovel.android.sdk.zplayad.media.ads.media.MediaADListener;
import com.galrovel.android.sdk.zplayad.media.module.service.ADEventReport;

import adserver.StandInAdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** zplay-video: the zplayad rewarded video (media) from init to reward and close, against the stand-in server. */
public class ZplayVideoJob {
    private static final String BASE = "/ad/ssp/1.0/";
    private static boolean sInit, sAnswered;

    public static void run(Activity game) throws Exception {
        StandInAdServer server = StandInAdServer.get();
        String url = server.url();
        server.answer(BASE + "init", "{\"data\":{\"uuid\":\"example-uuid\",\"initBackData\":\"example-ibd\"}}");
        server.answer(BASE + "evRequest", "{\"data\":{\"adId\":\"req-7\",\"extra\":\"ad-7\",\"name\":\"rbd-7\",\"iconUrl\":\"m-7\","
                + "\"description\":\"" + url + "/media/example.mp4\",\"duration\":1,\"appLabel\":\"http://click.example/app\","
                + "\"paidAppKey\":\"" + url + "/media/landing?ad=7\",\"categoryName\":\"" + url + "/track/start?ad=7\","
                + "\"type\":\"" + url + "/track/end?ad=7\",\"imageUrl\":\"" + url + "/track/show?ad=7\"}}");
        server.answer("/media/example.mp4", new byte[200000]);
        server.answer(BASE + "evReport", "{\"data\":\"\"}");
        for (String tracker : new String[] {"/track/start", "/track/end", "/track/show", "/media/landing"}) {
            server.answer(tracker, "ok");
        }
        // Robolectric's media player plays the example's video as 5 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));

        GalrovelAD.init(game, "example-media-key", ok -> {
            sInit = true;
            System.out.println("media init: " + ok);
        });
        waitFor(() -> sInit);
        MediaAD ad = new MediaAD(game, "example-placement", new MediaADListener() {
            public void onMediaRequest(String id) { sAnswered = true; System.out.println("listener: onMediaRequest " + id); }
            public void onMediaRequestFailed(String msg) { sAnswered = true; System.out.println("listener: onMediaRequestFailed " + msg); }
            public void onMediaPlay() { System.out.println("listener: onMediaPlay"); }
            public void onMediaDismiss(String why) { System.out.println("listener: onMediaDismiss " + why); }
            public void onMediaPageClick() { System.out.println("listener: onMediaPageClick"); }
            public void onMediaDownload() { System.out.println("listener: onMediaDownload"); }
            public void onMediaReward(String orderId, String ct, String name) {
                System.out.println("listener: onMediaReward " + orderId + " " + ct + " " + name);
            }
        });
        ad.requestMedia();
        waitFor(() -> sAnswered);
        System.out.println("isReady: " + ad.isReady());

        ad.showMedia();
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        System.out.println("dialog shows: " + GameStart.texts(root));
        waitFor(() -> server.received("/media/example.mp4").size() == 1);
        Thread.sleep(300);
        idle(0);
        System.out.println("downloaded " + ReflectionHelpers.<android.widget.TextView>getField(ad, "progressText").getText()
                + ", playing: " + GameStart.texts(root));
        runServices(server);
        play(2000);
        System.out.println("playing, 2 s in: " + GameStart.texts(root));
        play(3000);
        WebView web = ReflectionHelpers.getField(ad, "webView");
        System.out.println("video ended, landing page: " + shadowOf(web).getLastLoadedUrl());
        waitFor(() -> ReflectionHelpers.<Boolean>getField(ad, "timerDone"));
        runService(server);
        // the landing page has loaded and the countdown is done: the server gives a reward for the page's report
        server.answer(BASE + "evReport", "{\"data\":{\"orderId\":\"order-7\",\"rewardCt\":\"10\",\"rewardName\":\"coins\"}}");
        runServices(server);
        server.answer(BASE + "evReport", "{\"data\":\"\"}");
        System.out.println("close");
        ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        runServices(server);
        System.out.println("dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        System.out.println("trackers pinged: start " + server.received("/track/start") + ", end "
                + server.received("/track/end") + ", show " + server.received("/track/show"));
        ad.destroy();
    }

    /** Runs the event-report services the ad started, as Android would. */
    private static void runServices(StandInAdServer server) throws InterruptedException {
        while (runService(server)) {
        }
    }

    /** Runs the next event-report service the ad started; false when none is left. */
    private static boolean runService(StandInAdServer server) throws InterruptedException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null) {
            int before = server.received(BASE + "evReport").size();
            Robolectric.buildService(ADEventReport.class, intent).create().startCommand(0, 1);
            waitFor(() -> server.received(BASE + "evReport").size() > before);
            System.out.println("evReport posted: " + server.received(BASE + "evReport").get(before));
        }
        Thread.sleep(200);
        idle(0);
        return intent != null;
    }

    /** Lets the video play for millis: the clock and real time (the ad's countdown runs on a thread) together. */
    private static void play(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            idle(50);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(10);
        }
        idle(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
