package com.galrovel.android.sdk.promo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

public class DeviceInfoHandler {
    /** 背景图片长宽比(横版) */
    private static final double IMAGE_RATIO = 1.6021505376344085;

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return (locale == null ? Locale.getDefault() : locale).getLanguage();
    }

    /** 背景图片按屏幕留边后的大小: [0]宽, [1]高. showType "1"横版图片, 其它为竖版图片 */
    public static float[] getAdaptationSize(Activity activity, String showType) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double margin = 40 * (dm.widthPixels / 720.0);
        double maxWidth = dm.widthPixels - margin;
        double maxHeight = dm.heightPixels - margin;
        double ratio = "1".equals(showType) ? IMAGE_RATIO : 1 / IMAGE_RATIO;
        double width = maxWidth;
        double height = width / ratio;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * ratio;
        }
        return new float[]{(float) width, (float) height};
    }
}
