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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Shared setup: the stand-in SSP and an initialised SDK on a plain activity. */
public abstract class ZplayTestBase {
    /**
     * The SSP path prefix; every endpoint the tests answer or count is this prefix plus a name,
     * such as "banner" or "event_report".
     */
    protected static final String SSP = "/ad/ssp/1.0/";
    protected final StandInAdServer server = StandInAdServer.get();
    protected final List<String> events = new ArrayList<String>();
    protected Activity activity;
    /** A banner and interstitial listener that records what it hears as "show", "requestFailed:msg" and so on. */
    protected final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { BannerADListener.class, IntersititialADListener.class }, (proxy, method, args) -> {
                // Drops "on" and a following "Banner" or "Intersititial" but keeps the next
                // letter, e.g. "onBannerRequestFailed" becomes "RequestFailed"; a name without
                // such a prefix stays whole.
                String event = method.getName().replaceAll("on(Banner|Intersititial)(.)", "$2");
                // Only events ending in "Failed" get their first argument appended, as
                // "requestFailed:msg"; all other events are recorded without arguments.
                events.add(Character.toLowerCase(event.charAt(0)) + event.substring(1) + (event.endsWith("Failed") ? ":" + args[0] : ""));
                return null;
            });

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
        // The flag is static, so a test that stalls page loads would otherwise stall every later
        // test.
        PageLoadingWebView.stall = false;
    }

    /** The event reports posted so far (after running the started report services), by type. */
    protected List<JSONObject> reports() throws Exception {
        ZplayJob.runServices();
        // The condition never holds, so this call only gives the reports that the services have
        // started time to arrive.
        ZplayJob.waitFor(() -> false, 300);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (String body : server.received(SSP + "event_report")) {
            list.add(new JSONObject(body));
        }
        // Sort key is type * 100 + resultReason, e.g. type 9 with reason 2 gives 902 and sorts
        // after 901; List.sort is stable, so equal keys keep their arrival order.
        list.sort((a, b) -> (a.optInt("type") * 100 + a.optInt("resultReason")) - (b.optInt("type") * 100 + b.optInt("resultReason")));
        return list;
    }

    /** The values of keys in o, space-separated. */
    protected static String fields(JSONObject o, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // A missing key appends "null".
            sb.append(sb.length() == 0 ? "" : " ").append(o.opt(key));
        }
        return sb.toString();
    }
}
