package com.miui.zeus.utils.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.provider.Settings;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Analytics analytics = Analytics.getInstance(app);
    /**
     * Analytics is a shared instance, so each test counts only the events added after this point.
     */
    private final int before = analytics.getEvents().size();

    /** Tracks one action and waits until the pool handed it to analytics; returns all events since the test began. */
    private List<LogEvent> trackAndWait(String key, Action action) throws InterruptedException {
        TrackUtils.track(key, action);
        // Tracking is handed to a pool; this polls up to 500 * 10 ms = 5 seconds for the first new
        // event.
        for (int i = 0; i < 500 && analytics.getEvents().size() == before; i++) {
            Thread.sleep(10);
        }
        List<LogEvent> events = analytics.getEvents();
        // subList is a view of the live list, so it is copied.
        return new ArrayList<LogEvent>(events.subList(before, events.size()));
    }

    private static List<String> warnings() {
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TrackUtils")) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void trackHandsActionToAnalyticsOnThePool() throws Exception {
        Action action = new Action().addParam("e", "start");
        List<LogEvent> events = trackAndWait("ad_start", action);
        assertEquals(1, events.size());
        assertEquals("ad_start", events.get(0).configKey);
        assertSame(action, events.get(0).action);
        assertEquals(LogEvent.IdType.TYPE_DEFAULT, events.get(0).idType);
    }

    @Test
    public void emptyKeyOrNullActionIsRefused() throws Exception {
        TrackUtils.track("", new Action());
        TrackUtils.track("key", null);
        // A valid track after the refused ones bounds the wait; had either refused call been
        // queued, two events would show.
        List<LogEvent> events = trackAndWait("after", new Action());
        assertEquals(1, events.size());
        assertEquals("after", events.get(0).configKey);
        assertEquals(2, warnings().size());
        assertEquals("Empty config key or null action", warnings().get(0));
    }

    @Test
    public void restrictedRegionTracksOnlyWithConsentAndByGuid() throws Exception {
        // In a restricted region tracking is refused until the upload_log_pref consent is 1, and
        // is then done by GUID instead of the default id.
        ShadowSystemProperties.override("ro.miui.region", "DE");
        TrackUtils.track("refused", new Action());
        assertEquals("Track is not allowed.", warnings().get(0));

        Settings.Secure.putInt(app.getContentResolver(), "upload_log_pref", 1);
        List<LogEvent> events = trackAndWait("consented", new Action());
        assertEquals(1, events.size());
        assertEquals("consented", events.get(0).configKey);
        assertEquals(LogEvent.IdType.TYPE_GUID, events.get(0).idType);
    }
}
