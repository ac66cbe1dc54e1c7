package com.galrovel.android.sdk.zplayad;

import android.app.Activity;

import com.brisato.example.PageLoadingWebView;
import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ads.banner.BannerADListener;
import com.galrovel.android.sdk.zplayad.ads.interstitial.IntersititialADListener;
import com.galrovel.android.sdk.zplayad.storage.AdStore;

import adserver.StandInAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Shared setup: the stand-in SSP, an initialised SDK on a plain activity, and a listener that records what it hears. */
public abstract class ZplayTestBase implements BannerADListener, IntersititialADListener {
    protected static final String SSP = "/ad/ssp/1.0/";
    protected final StandInAdServer server = StandInAdServer.get();
    protected final List<String> events = new ArrayList<String>();
    protected Activity activity;

    @Before
    public void startSdk() {
        server.reset();
        System.setProperty("zplayad.baseUrl", server.url() + SSP);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZplayJob.init(activity);
        AdStore.putPrefInt(activity, "bInterval", 0);
    }

    @After
    public void letPagesLoad() {
        PageLoadingWebView.stall = false;
    }

    /** The event reports posted so far, after running the started report services. */
    protected List<JSONObject> reports() throws Exception {
        ZplayJob.runServices();
        ZplayJob.waitFor(() -> false, 300);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String body : server.received(SSP + "event_report")) {
            list.add(new JSONObject(body));
        }
        return list;
    }

    protected void waitForEvent(String event) {
        ZplayJob.waitFor(() -> events.contains(event));
    }

    public void onBannerRequest(String msg) { events.add("request"); }
    public void onBannerRequestFailed(String msg) { events.add("requestFailed:" + msg); }
    public void onBannerShow(String msg) { events.add("show"); }
    public void onBannerShowFailed(String msg) { events.add("showFailed:" + msg); }
    public void onBannerClick() { events.add("click"); }
    public void onIntersititialPrepare(String msg) { events.add("prepare"); }
    public void onIntersititialShow(String msg) { events.add("show"); }
    public void onIntersititialDismiss() { events.add("dismiss"); }
    public void onIntersititialRequest(String msg) { events.add("request"); }
    public void onIntersititialClick() { events.add("click"); }
    public void onIntersititialRequestFailed(String msg) { events.add("requestFailed:" + msg); }
    public void onIntersititialShowFailed(String msg) { events.add("showFailed:" + msg); }
}
