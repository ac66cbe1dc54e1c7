package com.miui.zeus.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return GlobalConfig.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
