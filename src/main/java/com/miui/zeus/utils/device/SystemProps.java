package com.miui.zeus.utils.device;

import android.text.TextUtils;

import com.miui.zeus.logging.Logger;

final class SystemProps {
    private SystemProps() {

    }

    // null when the property is not set
    static String get(String key) {
        return get(key, null);
    }

    static String get(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            String value = (String) cls.getMethod("get", String.class).invoke(null, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception e) {
            Logger.warn("SystemProps", "get " + key + " exception", e);
        }
        return def;
    }
}
