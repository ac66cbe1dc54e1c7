package com.lanrorix.zplaypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galrovel.android.sdk.promo.PromoTestBase;
import com.galrovel.android.sdk.promo.utils.GalrovelUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalrovelPushTest extends PromoTestBase {

    @Test
    public void initRequestsTheSignedAdListAndMakesThePushAvailable() throws Exception {
        GalrovelPush.init(game, true);
        // The ad list is fetched off the calling thread, so availability is polled.
        waitFor(() -> GalrovelPush.isPushAvailable() == 1);
        assertEquals(1, GalrovelPush.isPushAvailable());
        String body = server.received("/promo/interstitial").get(0);
        List<String> keys = new ArrayList<String>();
        // Each key is cut at its first '=', so a value holding '=' does no harm.
        for (String pair : body.split("&")) {
            keys.add(pair.substring(0, pair.indexOf('=')));
        }
        // Keys are in byte order with sign last: "appVersion" comes before "appkey" because 'V'
        // sorts before 'k'.
        assertEquals(Arrays.asList("androidId", "appChannel", "appVersion", "appkey", "gplayId", "imei", "imsi",
                "lang", "mac", "net", "os", "plmn", "sdkVersion", "showType", "systemVersion", "telModel", "time",
                "uuid", "sign"), keys);
        assertEquals("gp_sample_appkey", form(body, "appkey"));
        assertEquals("sample", form(body, "appChannel"));
        // The sign is recomputed from the posted body with the server key.
        assertEquals(expectedSign(body, GalrovelUtils.getServerKey()), form(body, "sign"));
        // The cancel image is fetched once during init.
        assertEquals(1, server.received("/promo/img/cancel.png").size());

        // the server answers with an error: the push is no longer available, show does nothing
        server.answer("/promo/interstitial", "{\"errno\":\"1001\"}");
        // A second init that gets an error reply turns availability back off, and show then
        // returns 0.
        GalrovelPush.init(game, true);
        waitFor(() -> GalrovelPush.isPushAvailable() == 0);
        assertEquals(0, GalrovelPush.isPushAvailable());
        assertEquals(0, GalrovelPush.showGalrovelPush());
    }

    @Test
    public void showDisplaysThePushAndOkReportsAndOpensTheLink() throws Exception {
        GalrovelPush.init(game, false);
        waitFor(() -> GalrovelPush.isPushAvailable() == 1);
        assertEquals(1, GalrovelPush.showGalrovelPush());
        // The show report goes out asynchronously, so it is awaited.
        waitFor(() -> !server.received("/promo/reportshow").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (String name : new String[]{"galrovel_push_bg", "galrovel_push_ok", "galrovel_push_cancel"}) {
            // All three images must have been loaded as bitmaps, not left empty.
            assertNotNull(((BitmapDrawable) ((ImageView) view(dialog, name)).getDrawable()).getBitmap());
        }
        assertEquals("push-7", form(server.received("/promo/reportshow").get(0), "push"));

        // OK posts a signed click with buttonType "ok", opens the link with ACTION_VIEW and
        // dismisses the dialog.
        view(dialog, "galrovel_push_ok").performClick();
        waitFor(() -> !server.received("/promo/upclick").isEmpty());
        String click = server.received("/promo/upclick").get(0);
        assertEquals("ok", form(click, "buttonType"));
        assertEquals(expectedSign(click, GalrovelUtils.getServerKey()), form(click, "sign"));
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.example/app", intent.getDataString());
        assertFalse(dialog.isShowing());
    }
}
