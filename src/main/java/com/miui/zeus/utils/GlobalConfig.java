package com.miui.zeus.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.miui.zeus.logging.Logger;

public final class GlobalConfig {
    private GlobalConfig() {

    }

    // the application of this process, as the framework knows it (android.app.ActivityThread)
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Logger.warn("GlobalConfig", "getApplicationContext exception", e);
            return null;
        }
    }

    // debug is on when the app is built debuggable
    public static boolean isDebugEnabled() {
        Context context = getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
