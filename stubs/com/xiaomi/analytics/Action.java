package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Xiaomi analytics' Action: the parameters of one tracked action. */
public class Action {
    private final Map<String, Object> mParams = new LinkedHashMap<String, Object>();

    public Action addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mParams.toString();
    }
}
