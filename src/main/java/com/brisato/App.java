package com.brisato;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static Activity mCurActivity;
    //class name of the activity most recently left
    public static String mRecentActivityName;

    private final Map<Activity, ActivityProcessor> mProcessors = new HashMap<Activity, ActivityProcessor>();

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.init();
        PmdasConfig.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (PmdasConfig.isAdActivity(activity)) {
            ActivityProcessor processor = new ActivityProcessor(activity);
            mProcessors.put(activity, processor);
            processor.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityProcessor processor = mProcessors.get(activity);
        if (processor != null) {
            processor.onStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurActivity = activity;
        ActivityProcessor processor = mProcessors.get(activity);
        if (processor != null) {
            processor.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mRecentActivityName = activity.getClass().getName();
        ActivityProcessor processor = mProcessors.get(activity);
        if (processor != null) {
            processor.onPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityProcessor processor = mProcessors.get(activity);
        if (processor != null) {
            processor.onStop();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityProcessor processor = mProcessors.remove(activity);
        if (processor != null) {
            processor.onDestroy();
        }
    }
}
