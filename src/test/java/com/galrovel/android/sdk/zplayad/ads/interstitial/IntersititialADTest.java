package com.galrovel.android.sdk.zplayad.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.brisato.example.PageLoadingWebView;
import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ZplayTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntersititialADTest extends ZplayTestBase {

    private IntersititialAD prepare(String answer) {
        server.answer(SSP + "interstitial", answer);
        IntersititialAD ad = new IntersititialAD(activity, 0, (IntersititialADListener) listener);
        // Counts are taken after the constructor here because the request only starts in
        // prepareIntersititial.
        int requests = server.received(SSP + "interstitial").size();
        int heard = events.size();
        ad.prepareIntersititial();
        ZplayJob.waitFor(() -> server.received(SSP + "interstitial").size() > requests);
        ZplayJob.waitFor(() -> events.size() > heard && !events.get(events.size() - 1).equals("request"), 1000);
        return ad;
    }

    private WebView page() {
        // The dialog's page is looked up by the id the SDK gives it.
        return (WebView) ShadowDialog.getLatestDialog().findViewById(140672);
    }

    @Test
    public void preparedInterstitialShowsCappedAndReportsAndCloses() throws Exception {
        IntersititialAD ad = prepare(ZplayJob.ad(3, 1, 1, "{\"isClose\":1}"));
        assertEquals("[request, prepare]", events.toString());
        JSONObject request = new JSONObject(server.received(SSP + "interstitial").get(0));
        assertEquals(21, request.length());
        // An interstitial asks for no fixed size: width and height are 0.
        assertEquals("3 0 0", fields(request, "adType", "adWidth", "adHeight"));
        ad.showIntersititial();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("[request, prepare, show]", events.toString());
        // 300x250 capped at 80% of the screen
        View box = (View) page().getParent();
        // The 300x250 ad keeps its 1.2 ratio at 80% of the screen width, e.g. a 1080-pixel screen
        // gives 864x720.
        int maxWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        assertEquals(maxWidth + "x" + (int) (maxWidth / 1.2f), box.getLayoutParams().width + "x" + box.getLayoutParams().height);
        assertEquals(0, reports().get(0).getInt("type"));
        // The close view dismisses the dialog and the listener hears "dismiss".
        dialog.findViewById(140673).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[request, prepare, show, dismiss]", events.toString());
    }

    @Test
    public void withoutPreloadShowLoadsThePageThenShowsAndCloseCanBeHidden() {
        // Inserts "preload":0 just before the isServerSupport key, so the ad answer must contain
        // that key; without preload, show loads the page first and the dialog appears about 100 ms
        // later.
        prepare(ZplayJob.ad(3, 1, 1, "{\"isClose\":0}").replace("\"isServerSupport\"", "\"preload\":0,\"isServerSupport\"")).showIntersititial();
        assertEquals("[request, prepare]", events.toString());
        assertNull(ShadowDialog.getLatestDialog());
        ZplayJob.advance(100);
        assertEquals("[request, prepare, show]", events.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // "isClose":0 hides the close view.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(140673).getVisibility());
    }

    @Test
    public void clickReportsAndOpensTheBrowser() throws Exception {
        prepare(ZplayJob.ad(3, 3, 1, "{\"isClose\":1}")).showIntersititial();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ZplayJob.click(page(), "http://ads.example/go?clickFlag=galrovel");
        // A click dismisses the dialog as well as reporting it.
        assertFalse(dialog.isShowing());
        assertEquals("[request, prepare, show, click]", events.toString());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://ads.example/landing", browser.getDataString());
        List<JSONObject> reports = reports();
        assertEquals("1 100.0", fields(reports.get(1), "type") + " " + reports.get(1).getJSONObject("clickArea").get("clickX"));
    }

    @Test
    public void failuresReachTheListenerAndAreReported() throws Exception {
        prepare("{\"data\":\"null\"}");
        // Width 0 is rejected as invalid ad data, and the listener hears showFailed with no
        // request event before it.
        prepare(ZplayJob.ad(3, 1, 1, "{\"isClose\":1}").replace("\"adWidth\":300", "\"adWidth\":0"));
        PageLoadingWebView.stall = true;
        prepare(ZplayJob.ad(3, 1, 1, "{\"isClose\":1}"));
        ZplayJob.advance(50000);
        assertEquals("[requestFailed:无广告, showFailed:广告数据不合法, request, showFailed:加载超时]", events.toString());
        List<JSONObject> reports = reports();
        // Sorted keys are 3, 4 and 901.
        assertEquals("0 3 / 0 4 / 9 1", fields(reports.get(0), "type", "resultReason") + " / " + fields(reports.get(1), "type", "resultReason")
                + " / " + fields(reports.get(2), "type", "resultReason"));
        // No failure opens a browser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
