/*
 * Filters tracking requests by privacy restriction, consent and input, then runs each accepted
 * key/action pair as a TrackTask on ThreadPools.EXECUTOR. The shared Analytics instance is created
 * and its debug flag is set once, when the class loads.
 */
package com.miui.zeus.utils.track;

import android.text.TextUtils;

import com.miui.zeus.logging.Logger;
import com.miui.zeus.utils.DeviceChecks;
import com.miui.zeus.utils.GlobalConfig;
import com.miui.zeus.utils.ThreadPools;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;

public final class TrackUtils {
    static Analytics sAnalytics = Analytics.getInstance(GlobalConfig.getApplicationContext());

    static {
        sAnalytics.setDebugOn(GlobalConfig.isDebugEnabled());
    }

    public static void track(String key, Action action) {
        if (!isTrackAllowed()) {
            Logger.warn("TrackUtils", "Track is not allowed.");
            return;
        }
        // The permission check runs first, so a blocked request logs only the "not allowed"
        // warning, even when its input is also invalid.
        if (action == null || TextUtils.isEmpty(key)) {
            Logger.warn("TrackUtils", "Empty config key or null action");
            return;
        }
        ThreadPools.EXECUTOR.execute(new TrackTask("TrackUtils", "doTrack", key, action));
    }


    static LogEvent.IdType getIdType() {
        // Privacy-restricted devices report TYPE_GUID; all others report TYPE_DEFAULT.
        return !DeviceChecks.isPrivacyRestricted() ? LogEvent.IdType.TYPE_DEFAULT : LogEvent.IdType.TYPE_GUID;
    }

    private static boolean isTrackAllowed() {
        // Consent is checked only on restricted devices; unrestricted devices always pass.
        return !DeviceChecks.isPrivacyRestricted() || DeviceChecks.hasTrackingConsent(GlobalConfig.getApplicationContext());
    }
}
