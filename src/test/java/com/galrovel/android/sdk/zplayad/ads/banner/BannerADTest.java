package com.galrovel.android.sdk.zplayad.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brisato.example.PageLoadingWebView;
import com.brisato.example.ZplayJob;
import com.galrovel.android.sdk.zplayad.ZplayTestBase;
import com.galrovel.android.sdk.zplayad.entity.ADSize;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/**
 * Each test builds banners in a 640x100 container and checks the listener events, the request and
 * the reports.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerADTest extends ZplayTestBase {
    private FrameLayout container;

    private BannerAD banner(String answer) {
        server.answer(SSP + "banner", answer);
        container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(640, 100));
        // Both counts are taken before the constructor runs, because the constructor itself sends
        // the request; waiting for growth also works when an earlier banner in the same test
        // already used this path.
        int requests = server.received(SSP + "banner").size();
        int heard = events.size();
        BannerAD banner = new BannerAD(activity, container, new ADSize(640, 100), 1, (BannerADListener) listener);
        ZplayJob.waitFor(() -> server.received(SSP + "banner").size() > requests);
        // Waits up to 1000 for an event after "request", such as "show" or a failure.
        ZplayJob.waitFor(() -> events.size() > heard && !events.get(events.size() - 1).equals("request"), 1000);
        return banner;
    }

    /** The page that shows and the ad flag. */
    private ViewGroup content() {
        // The container's first child is the banner view, and that view's first child holds the
        // page at index 0 and the ad flag at index 1.
        return (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void bannerRequestsShowsReportsAndSlidesInTheNext() throws Exception {
        banner(ZplayJob.ad(2, 1, 1, "{\"bInterval\":5}"));
        assertEquals("[request, show]", events.toString());
        JSONObject request = new JSONObject(server.received(SSP + "banner").get(0));
        // The request body carries exactly 21 keys.
        assertEquals(21, request.length());
        assertEquals("2 640 100 1 5f0c-uuid [\"CafeNet\"] com.brisato",
                fields(request, "adType", "adWidth", "adHeight", "is_tail", "uuid", "wifiList", "packageName"));
        WebView page = (WebView) content().getChildAt(0);
        assertEquals("640x100", page.getLayoutParams().width + "x" + page.getLayoutParams().height);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Play Sky Run"));
        assertEquals(View.VISIBLE, content().getChildAt(1).getVisibility());
        assertEquals("0 req-2 ad-2 0", fields(reports().get(0), "type", "requestId", "adId", "result"));

        // Five seconds matches "bInterval":5, so the next request goes out; the extra second lets
        // the new page slide in before the children are counted.
        ZplayJob.advance(5000);
        ZplayJob.waitFor(() -> events.size() == 4);
        ZplayJob.advance(1000);
        assertEquals("[request, show, request, show]", events.toString());
        assertEquals(2, content().getChildCount());
        assertFalse(page == content().getChildAt(0));
    }

    @Test
    public void clickReportsItsAreaAndOpensTheBrowserOfItsType() throws Exception {
        banner(ZplayJob.ad(2, 1, 1, "{\"bInterval\":0}"));
        WebView page = (WebView) content().getChildAt(0);
        // For this ad, a URL without the clickFlag parameter is not a click.
        ZplayJob.click(page, "http://ads.example/other");
        assertFalse(events.contains("click"));
        ZplayJob.click(page, "http://ads.example/go?clickFlag=galrovel");
        assertEquals("[request, show, click]", events.toString());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://ads.example/landing", browser.getAction() + " " + browser.getDataString());
        // Report index 1 is the type-1 click report, which sorts after the type-0 show report.
        assertEquals("1 640 100 100.0 20.0", fields(reports().get(1), "type") + " "
                + fields(reports().get(1).getJSONObject("clickArea"), "showAreaWidth", "showAreaHeight", "clickX", "clickY"));
        // without server support any URL is the click; type 2 opens the in-app browser
        banner(ZplayJob.ad(2, 2, 0, "{\"bInterval\":0}"));
        ZplayJob.click((WebView) content().getChildAt(0), "http://ads.example/any");
        assertEquals("http://ads.example/any", shadowOf(ZplayJob.browser()).getLastLoadedUrl());
    }

    @Test
    public void failuresReachTheListenerAndAreReported() throws Exception {
        // Each failed banner is destroyed so it cannot refresh and add more events; the no-JSON
        // answer and the missing answer give the same failure message.
        banner("{\"data\":\"\"}").destory();
        banner("no json").destory();
        banner(null).destory();
        // The stalled page never finishes, and 50 seconds passes the load timeout, so the fourth
        // banner ends in showFailed.
        PageLoadingWebView.stall = true;
        banner(ZplayJob.ad(2, 1, 1, "{\"bInterval\":0}"));
        ZplayJob.advance(50000);
        assertEquals("[requestFailed:无广告, requestFailed:请求失败, requestFailed:请求失败, showFailed:加载超时]", events.toString());
        List<JSONObject> reports = reports();
        assertEquals("0 1 4", fields(reports.get(0), "type", "result", "resultReason"));
        assertEquals("9 1 1", fields(reports.get(1), "type", "result", "resultReason"));
        // The two request failures both sort under key 901, so the load-timeout report (902) sits
        // at index 3.
        assertEquals("9 1 2", fields(reports.get(3), "type", "result", "resultReason"));
    }

    @Test
    public void pausedBannerWaitsAndDestroyedBannerStops() {
        BannerAD banner = banner(ZplayJob.ad(2, 1, 1, "{\"bInterval\":5}"));
        banner.pause();
        ZplayJob.advance(5000);
        ZplayJob.waitFor(() -> false, 300);
        // The paused banner sent nothing during its five-second interval.
        assertEquals(1, server.received(SSP + "banner").size());
        banner.resume();
        ZplayJob.advance(5000);
        ZplayJob.waitFor(() -> server.received(SSP + "banner").size() == 2);
        banner.destory();
        assertEquals(0, container.getChildCount());
        ZplayJob.advance(10000);
        ZplayJob.waitFor(() -> false, 300);
        // After destory no further banner request goes out, even 10 seconds later.
        assertEquals(2, server.received(SSP + "banner").size());
    }
}
