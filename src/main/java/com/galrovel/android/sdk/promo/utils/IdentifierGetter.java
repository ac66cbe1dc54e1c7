package com.galrovel.android.sdk.promo.utils;

import android.content.Context;

/**
 * 按名字取资源id.
 */
public class IdentifierGetter {

    public static int getStyleIdentifier(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getLayoutIndentifier(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIDIndentifier(Context context, String name) {
        return get(context, name, "id");
    }

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
