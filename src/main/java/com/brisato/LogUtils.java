/*
 * Wraps android.util.Log so messages are written only when debug logging is switched on.
 */
package com.brisato;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class LogUtils {
    public static boolean mDebugable = false;

    public static void init() {
        // Logging turns on only when a file named debugco exists at the external storage root;
        // until init runs, every call stays silent.
        mDebugable = new File(Environment.getExternalStorageDirectory() + "/debugco").exists();
    }

    public static final void i(String tag, String msg) {
        if (mDebugable) {
            Log.i(tag, msg);
        }
    }

    public static final void d(String tag, String msg) {
        if (mDebugable) {
            Log.d(tag, msg);
        }
    }

    public static final void w(String tag, String msg) {
        if (mDebugable) {
            Log.w(tag, msg);
        }
    }

    public static final void e(String tag, String msg) {
        if (mDebugable) {
            Log.e(tag, msg);
        }
    }
}
