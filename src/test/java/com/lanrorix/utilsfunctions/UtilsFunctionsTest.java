package com.lanrorix.utilsfunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsFunctionsTest {
    /**
     * Started intents are read from the application's shadow, where starts made through the app
     * context are recorded.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    private Intent started() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void shareReviewLanguageAndSettings() {
        // UtilsFunctions works through the Cocos2d-x activity's static context, which creating the
        // activity sets.
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        UtilsFunctions.shareMsg("Our score", "I scored 1200!", "Share with");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Our score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 1200!", send.getStringExtra(Intent.EXTRA_TEXT));
        // The text is also put under "sms_body", besides EXTRA_TEXT.
        assertEquals("I scored 1200!", send.getStringExtra("sms_body"));

        UtilsFunctions.reviewApp();
        assertEquals("market://details?id=com.brisato", started().getDataString());

        UtilsFunctions.openAppSetting();
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brisato", settings.getDataString());

        // The default locale is global to the JVM; restoring it keeps later tests out of French.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("fr_FR", UtilsFunctions.getCurrentLanguage());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void reviewWithoutAnAppStoreStartsNothing() {
        Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        // With activity checking on, an intent no activity resolves cannot start; reviewApp then
        // starts nothing and does not throw.
        shadowOf(mApp).checkActivities(true);
        UtilsFunctions.reviewApp();
        assertNull(started());
    }

    @Test
    public void withoutCocosContextNothingStarts() throws Exception {
        // before the Cocos2d-x activity exists
        Field context = Cocos2dxActivity.class.getDeclaredField("sContext");
        context.setAccessible(true);
        // Clearing the static context makes every call a no-op.
        context.set(null, null);
        UtilsFunctions.shareMsg("t", "m", "c");
        UtilsFunctions.reviewApp();
        UtilsFunctions.openAppSetting();
        assertNull(started());
    }
}
