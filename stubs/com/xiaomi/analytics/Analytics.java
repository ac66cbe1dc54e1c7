package com.xiaomi.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Xiaomi analytics: no analytics service here, it keeps the events it is given, in order. */
public class Analytics {
    private static Analytics sInstance;
    private final List<LogEvent> mEvents = new ArrayList<LogEvent>();
    private boolean mDebugOn;

    public static synchronized Analytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Analytics();
        }
        return sInstance;
    }

    public void setDebugOn(boolean on) {
        mDebugOn = on;
    }

    public synchronized void track(String configKey, Action action, LogEvent.IdType idType) {
        LogEvent event = new LogEvent(configKey, action, idType);
        mEvents.add(event);
        Log.i("Analytics", "track " + event + (mDebugOn ? " (debug)" : ""));
    }

    public synchronized List<LogEvent> getEvents() {
        return new ArrayList<LogEvent>(mEvents);
    }
}
