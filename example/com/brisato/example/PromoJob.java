package com.brisato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanrorix.zplaypush.GalrovelPush;

import adserver.StandInAdServer;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The Galrovel promo push as the game's Lua drives it: init, wait for the push, show, tap OK. */
public class PromoJob {

    /**
     * All answers are registered before GalrovelPush.init, because init starts the ad list request
     * by itself.
     */
    public static void run(AppActivity game) throws Exception {
        StandInAdServer server = StandInAdServer.get();
        // The image URLs inside the ad JSON point back at this same server, so the SDK's image
        // downloads are answered as well.
        String base = server.url() + "/promo/";
        server.answer("/promo/interstitial", "{\"errno\":\"0\",\"data\":{\"resourceType\":\"1\",\"pushKey\":\"push-7\","
                + "\"download\":\"https://play.example/store/apps/details?id=com.example.racer\","
                + "\"show\":\"" + base + "img/bg.png\",\"buttonOk\":\"" + base + "img/ok.png\","
                + "\"buttonCancel\":\"" + base + "img/cancel.png\"}}");
        // 745x465 background; both buttons are 64x64.
        server.answer("/promo/img/bg.png", png(745, 465, 0x1565C0, null));
        server.answer("/promo/img/ok.png", png(64, 64, 0x2E7D32, "OK"));
        server.answer("/promo/img/cancel.png", png(64, 64, 0xC62828, "No"));
        server.answer("/promo/reportshow", "{\"errno\":\"0\"}");
        server.answer("/promo/upclick", "{\"errno\":\"0\"}");

        GalrovelPush.init(game, true);
        // waitFor gives up silently after 10 s; the next lines show whether the push became
        // available.
        waitFor(() -> GalrovelPush.isPushAvailable() == 1);
        System.out.println("ad list request: " + server.received("/promo/interstitial"));
        System.out.println("isPushAvailable: " + GalrovelPush.isPushAvailable());

        System.out.println("showGalrovelPush: " + GalrovelPush.showGalrovelPush());
        // Waits for the show report before taking the latest dialog, so the dialog has been
        // created by then.
        waitFor(() -> !server.received("/promo/reportshow").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog showing: " + dialog.isShowing() + ", images: " + size(dialog, "galrovel_push_bg")
                + " " + size(dialog, "galrovel_push_ok") + " " + size(dialog, "galrovel_push_cancel"));
        System.out.println("show report: " + server.received("/promo/reportshow"));

        dialog.findViewById(id("galrovel_push_ok")).performClick();
        waitFor(() -> !server.received("/promo/upclick").isEmpty());
        // Read from the application's shadow, not from the game activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("tapped OK, opened: " + intent.getAction() + " " + intent.getData());
        System.out.println("click report: " + server.received("/promo/upclick"));
        System.out.println("dialog showing: " + dialog.isShowing());
    }

    /**
     * Looks names up in package "com.brisato"; Resources.getIdentifier returns 0 for an unknown
     * name.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.brisato");
    }

    /**
     * Prints the layout size, e.g. "galrovel_push_ok 64x64"; MATCH_PARENT shows as -1 and
     * WRAP_CONTENT as -2.
     */
    private static String size(Dialog dialog, String name) {
        View view = dialog.findViewById(id(name));
        return name + " " + view.getLayoutParams().width + "x" + view.getLayoutParams().height;
    }

    /** Runs the main looper until the condition holds (the HTTP calls run on background threads), 10 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s ceiling. The condition is checked before each sleep,
        // so the method returns at once if it already holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The example's ad images: a PNG of the given size, one rounded shape in the colour, with the word (if any) in white. */
    static byte[] png(int width, int height, int rgb, String word) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(new Color(rgb));
        // The corner arc is an eighth of the shorter side: 64 gives 8 px, and 745x465 gives 465 /
        // 8 = 58 px.
        graphics.fillRoundRect(0, 0, width, height, Math.min(width, height) / 8, Math.min(width, height) / 8);
        if (word != null) {
            graphics.setColor(Color.WHITE);
            // The font size is half the height, e.g. 32 for a 64 px button.
            graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 2));
            FontMetrics metrics = graphics.getFontMetrics();
            // x = (width - text width) / 2 centers the text horizontally; baseline y = (height +
            // ascent - descent) / 2 puts the middle of the glyph box at the middle of the image.
            graphics.drawString(word, (width - metrics.stringWidth(word)) / 2, (height + metrics.getAscent() - metrics.getDescent()) / 2);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
