package com.miui.zeus.utils.track;

import com.miui.zeus.logging.Logger;
import com.xiaomi.analytics.Action;

class TrackTask implements Runnable {
    private final String tag;
    private final String method;
    private final String key;
    private final Action action;

    TrackTask(String tag, String method, String key, Action action) {
        this.tag = tag;
        this.method = method;
        this.key = key;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            TrackUtils.sAnalytics.track(key, action, TrackUtils.getIdType());
        } catch (Exception e) {
            Logger.warn(tag, method + " exception", e);
        }
    }
}
