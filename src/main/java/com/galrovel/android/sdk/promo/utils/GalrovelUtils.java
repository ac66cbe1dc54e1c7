package com.galrovel.android.sdk.promo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.galrovel.android.sdk.promo.GalrovelPromoSDK;

public class GalrovelUtils {
    private static final String TAG = "GalrovelPromo";
    /** 与服务器约定的签名密钥 */
    private static final String SERVER_KEY = "galrovel_promo_2.2.1";

    /** 读取AndroidManifest.xml中的meta-data, 没有时返回null */
    public static String getMetaDataValueFromManifest(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNotNull(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static String getServerKey() {
        return SERVER_KEY;
    }

    public static void log(String msg) {
        if (GalrovelPromoSDK.getInstance().isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
