package com.galrovel.android.sdk.promo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备的UUID, 初始化时生成并保存.
 */
public class UUIDHandler {
    private static final String PREFS = "galrovel_promo";
    private static final String KEY = "uuid";

    /** 已保存的UUID, 未初始化时为null */
    public static String getUUID(Context context) {
        return prefs(context).getString(KEY, null);
    }

    /** 返回已保存的UUID, 没有则生成一个并保存 */
    public static String initUUID(Context context) {
        String uuid = getUUID(context);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            if (!prefs(context).edit().putString(KEY, uuid).commit()) {
                return null;
            }
        }
        return uuid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
