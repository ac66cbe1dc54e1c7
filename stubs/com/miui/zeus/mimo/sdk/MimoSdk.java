package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Xiaomi's Mimo ad SDK entry: no ad service here, it only takes the app id. */
public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken) {
        Log.i("MimoSdk", "init appId=" + appId);
    }
}
