package com.galrovel.android.sdk.promo.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galrovel.android.sdk.promo.GalrovelPromoSDK;
import com.galrovel.android.sdk.promo.PromoTestBase;
import com.galrovel.android.sdk.promo.callback.GalrovelInitCallBack;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.promo.utils.GalrovelUtils;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalrovelAdvertisementTest extends PromoTestBase {
    private final List<String> results = new ArrayList<String>();

    @Test
    public void failedAdListsGiveTheirCodes() throws Exception {
        // The server's errno passes straight through as the fail code.
        server.answer("/promo/interstitial", "{\"errno\":\"1001\"}");
        assertEquals("preparedFail:1001", prepare());
        // No answer gives 2006, an unknown resourceType gives 2011, and a missing button image
        // gives 2002.
        server.answer("/promo/interstitial", (String) null);
        assertEquals("preparedFail:2006", prepare());
        answerAd("9", "https://play.example/app");
        assertEquals("preparedFail:2011", prepare());
        answerAd("1", "https://play.example/app");
        server.answer("/promo/img/ok.png", (byte[]) null);
        assertEquals("preparedFail:2002", prepare());
    }

    @Test
    public void initFailsWithoutAppKeyOrWithAnInvalidSecret() {
        // Edits the installed metadata in place; the next init reads the changed values.
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        metaData.putString("Galrovel_AppSecret", "not-a-secret");
        // A bad secret gives 2008 while the key is present. Once the key is removed, 2007 wins
        // even with the bad secret.
        assertEquals("fail:2008", init());
        metaData.remove("Galrovel_AppKey");
        assertEquals("fail:2007", init());
        // Neither failure sends a request to the server.
        assertTrue(server.received("/promo/interstitial").isEmpty());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapePushIsWideAndCancelCloses() {
        assertEquals("prepared", prepare());
        Dialog dialog = show();
        assertEquals(Arrays.asList("exposure"), events);
        RelativeLayout.LayoutParams bg = params(dialog, "galrovel_push_bg");
        assertTrue(bg.width > bg.height);
        // The ok button's width is 10 % of the background height, so 400 px high gives 40.
        assertEquals((int) (bg.height * 0.1), params(dialog, "galrovel_push_ok").width);

        events.clear();
        view(dialog, "galrovel_push_cancel").performClick();
        // The upclick report runs on its own thread, so the test waits for it before reading
        // events.
        waitFor(() -> !server.received("/promo/upclick").isEmpty());
        assertEquals(Arrays.asList("closed"), events);
        assertEquals("cancel", PromoTestBase.form(server.received("/promo/upclick").get(0), "buttonType"));
        assertFalse(dialog.isShowing());
        // Cancel starts no activity.
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "land")
    public void aPushClosesItsOwnDialogAfterOneIsPreparedInPortrait() {
        assertEquals("prepared", prepare());
        Dialog dialog = show();
        // Preparing again in portrait with a new game must not stop the earlier dialog's cancel
        // from closing it.
        RuntimeEnvironment.setQualifiers("port");
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals("prepared", prepare());
        view(dialog, "galrovel_push_cancel").performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void portraitPushIsTallAndBadLinksGiveTheirCodes() {
        // An empty link gives 2004 and a market: link gives 2005. Both close the dialog without
        // starting an activity.
        String[][] cases = {{"", "clicked:2004"}, {"market://details?id=x", "clicked:2005"}};
        for (String[] c : cases) {
            answerAd("1", c[0]);
            assertEquals("prepared", prepare());
            Dialog dialog = show();
            RelativeLayout.LayoutParams bg = params(dialog, "galrovel_push_bg");
            assertTrue(bg.height > bg.width);
            events.clear();
            view(dialog, "galrovel_push_bg").performClick();
            assertEquals(Arrays.asList(c[1]), events);
            assertFalse(dialog.isShowing());
        }
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void taskPushUsesItsOwnLayout() {
        answerAd("3", "https://play.example/task");
        assertEquals("prepared", prepare());
        Dialog dialog = show();
        assertEquals(Arrays.asList("exposure"), events);
        assertTrue(dialog.isShowing());
        // Type "3" uses its own layout, with the ok button centred horizontally.
        assertEquals(RelativeLayout.TRUE, params(dialog, "galrovel_push_ok").getRule(RelativeLayout.CENTER_HORIZONTAL));
    }

    @Test
    public void rewardsTaskListAndReportTaskReachOnSuccess() throws Exception {
        server.answer("/promo/rewards", "{\"errno\":\"0\",\"data\":[{\"coins\":5}]}");
        server.answer("/promo/tasklist", "{\"errno\":\"0\",\"data\":[{\"task\":\"level3\"}]}");
        server.answer("/promo/reporttask", "{\"errno\":\"0\"}");
        init();
        assertEquals(Arrays.asList("[{\"coins\":5}]", "[{\"task\":\"level3\"}]", "ok"), callAll());
        String report = server.received("/promo/reporttask").get(0);
        assertEquals("level3", form(report, "eventid"));
        // The field order is fixed, with sign last covering everything before it.
        assertEquals(Arrays.asList("appkey", "eventid", "time", "uuid", "sign"), keys(report));
        // The server key comes from GalrovelUtils, and the app secret is SECRET.
        assertEquals(expectedSign(report, GalrovelUtils.getServerKey()), form(report, "sign"));
        assertEquals(Arrays.asList("appkey", "time", "uuid", "sign"), keys(server.received("/promo/rewards").get(0)));
    }

    @Test
    public void rewardsTaskListAndReportTaskErrors() {
        // no init yet, so no UUID
        assertEquals(Arrays.asList("fail:2001", "fail:2001", "fail:2001"), callAll());
        init();
        // After init, each errno comes back unchanged as the fail code.
        server.answer("/promo/rewards", "{\"errno\":\"3001\"}");
        server.answer("/promo/tasklist", "{\"errno\":\"3002\"}");
        server.answer("/promo/reporttask", "{\"errno\":\"3003\"}");
        assertEquals(Arrays.asList("fail:3001", "fail:3002", "fail:3003"), callAll());
        // After reset there is no answer at all, which gives 2006 for each call.
        server.reset();
        assertEquals(Arrays.asList("fail:2006", "fail:2006", "fail:2006"), callAll());
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        // The same order as init: an empty secret gives 2008, and a missing key gives 2007.
        metaData.putString("Galrovel_AppSecret", "");
        assertEquals(Arrays.asList("fail:2008", "fail:2008", "fail:2008"), callAll());
        metaData.remove("Galrovel_AppKey");
        assertEquals(Arrays.asList("fail:2007", "fail:2007", "fail:2007"), callAll());
    }

    private String init() {
        results.clear();
        GalrovelPromoSDK.getInstance().init(game, new GalrovelInitCallBack() {
            public void onInitSuccess() { results.add("success"); }
            public void onInitFail(String code) { results.add("fail:" + code); }
        });
        // The callback must run before init returns; otherwise get(0) throws.
        return results.get(0);
    }

    /** Rewards, task list and task report in turn, each waited for. */
    private List<String> callAll() {
        // Each call waits for its own result before the next starts, so results keep call order. A
        // result still missing after 10 s leaves the list short.
        GalrovelAdvertisement ad = new GalrovelAdvertisement();
        results.clear();
        ad.onGalrovelRewards(game, new GalrovelSDKRewardsCallback() {
            public void onSuccess(String data) { results.add(data); }
            public void onFail(String code) { results.add("fail:" + code); }
        });
        waitFor(() -> results.size() == 1);
        ad.onGalrovelGetTaskList(game, new GalrovelSDKGetTaskCallback() {
            public void onSuccess(String data) { results.add(data); }
            public void onFail(String code) { results.add("fail:" + code); }
        });
        waitFor(() -> results.size() == 2);
        ad.onGalrovelReportTask(game, "level3", new GalrovelSDKReportTasksCallback() {
            public void onSuccess() { results.add("ok"); }
            public void onFail(String code) { results.add("fail:" + code); }
        });
        waitFor(() -> results.size() == 3);
        return new ArrayList<String>(results);
    }

    private RelativeLayout.LayoutParams params(Dialog dialog, String name) {
        return (RelativeLayout.LayoutParams) view(dialog, name).getLayoutParams();
    }

    private static List<String> keys(String body) {
        List<String> keys = new ArrayList<String>();
        for (String pair : body.split("&")) {
            // Every pair needs an '='. Without one, indexOf returns -1 and substring throws.
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        return keys;
    }
}
