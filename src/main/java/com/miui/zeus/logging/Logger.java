package com.miui.zeus.logging;

import android.util.Log;

/**
 * Each method passes tag and message straight to android.util.Log at the matching level.
 */
public final class Logger {
    /**
     * Static helpers only; never instantiated.
     */
    private Logger() {

    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
