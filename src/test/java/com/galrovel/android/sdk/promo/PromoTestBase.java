package com.galrovel.android.sdk.promo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;

import adserver.StandInAdServer;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Shared setup: the stand-in promo server with an image ad, the game activity, a recording listener. */
@RunWith(RobolectricTestRunner.class)
public abstract class PromoTestBase {
    /**
     * Used as the appSecret term in expectedSign.
     */
    protected static final String SECRET = "5f933566e6a228758725650790720349";
    protected final StandInAdServer server = StandInAdServer.get();
    protected final List<String> events = new ArrayList<String>();
    protected AppActivity game;

    protected final GalrovelAdvEventListener recorder = new GalrovelAdvEventListener() {
        public void onShowFail(String code) { events.add("showFail:" + code); }
        public void onPreparedFail(String code) { events.add("preparedFail:" + code); }
        public void onPrepared() { events.add("prepared"); }
        public void onExposure() { events.add("exposure"); }
        public void onClosed() { events.add("closed"); }
        public void onClicked(String code) { events.add("clicked:" + code); }
    };

    @Before
    public void setUpServerAndGame() throws Exception {
        // Points the SDK at the local server. It must be set before the game activity starts.
        System.setProperty("galrovel.promo.baseUrl", server.url() + "/promo/");
        // Clears the previous test's answers so each test starts from these defaults.
        server.reset();
        // All three images must load, otherwise prepare fails with 2002, as the missing ok.png
        // case shows.
        server.answer("/promo/img/bg.png", png(745, 465));
        server.answer("/promo/img/ok.png", png(64, 64));
        server.answer("/promo/img/cancel.png", png(64, 64));
        server.answer("/promo/reportshow", "{\"errno\":\"0\"}");
        server.answer("/promo/upclick", "{\"errno\":\"0\"}");
        // The default ad is resourceType "1" with an https link; tests override it through
        // answerAd.
        answerAd("1", "https://play.example/app");
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    protected void answerAd(String resourceType, String link) {
        String img = server.url() + "/promo/img/";
        server.answer("/promo/interstitial", "{\"errno\":\"0\",\"data\":{\"resourceType\":\"" + resourceType
                + "\",\"pushKey\":\"push-7\",\"download\":\"" + link + "\",\"show\":\"" + img + "bg.png\","
                + "\"buttonOk\":\"" + img + "ok.png\",\"buttonCancel\":\"" + img + "cancel.png\"}}");
    }

    /** Inits the SDK with the recorder and waits for the ad list's outcome. */
    protected String prepare() {
        events.clear();
        GalrovelPromoSDK.getInstance().init(game, null);
        GalrovelPromoSDK.getInstance().setAdvEventListener(recorder);
        // The first event is either prepared or preparedFail; null means nothing arrived within 10
        // s.
        waitFor(() -> !events.isEmpty());
        return events.isEmpty() ? null : events.get(0);
    }

    /** Shows the prepared push and waits for the show report's answer. */
    protected Dialog show() {
        events.clear();
        GalrovelPromoSDK.getInstance().show(game);
        // Waits for whichever event comes first, which is normally exposure.
        waitFor(() -> !events.isEmpty());
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    protected View view(Dialog dialog, String name) {
        // Resolves the id from its resource name in the game's package.
        return dialog.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    /** Runs the main looper while the HTTP calls run on their threads, 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 1000 × 10 ms = 10 s. It returns without failing, so callers assert the
        // outcome themselves.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static String form(String body, String key) {
        for (String pair : body.split("&")) {
            // Appending "=" to key stops "time" from matching a key such as "timeout". The value
            // returned is raw, not URL-decoded.
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        // null when the body has no such key.
        return null;
    }

    protected static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // Signum 1 keeps the value non-negative, and %032x pads leading zeros so the hex is always
        // 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** sign = md5(md5(params + "&encryptkey=" + serverKey) + time + appSecret) over the body before "&sign=". */
    protected static String expectedSign(String body, String serverKey) throws Exception {
        // Everything before "&sign=" is signed, so parameter order matters. A body without
        // "&sign=" makes substring throw.
        String params = body.substring(0, body.indexOf("&sign="));
        return md5(md5(params + "&encryptkey=" + serverKey) + form(body, "time") + SECRET);
    }

    protected static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB image written as PNG bytes; only its size is set.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }
}
