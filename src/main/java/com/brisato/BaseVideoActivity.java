/*
 * Shows a video ad full screen: it inflates the activity_video layout, configures an
 * ActivityProcessor for video and passes lifecycle events to it.
 */
package com.brisato;

import android.app.Activity;
import android.os.Bundle;

public class BaseVideoActivity extends Activity {
    private ActivityProcessor mProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime; a missing activity_video resource gives id
        // 0, and setContentView then throws.
        setContentView(getResources().getIdentifier("activity_video", "layout", getPackageName()));
        mProcessor = new ActivityProcessor(this);
        mProcessor.setInnerMode(true);
        mProcessor.setBannerEnabled(false);
        mProcessor.setInterstitialDelayTime(0);
        mProcessor.setPrimaryAdType(ActivityProcessor.AD_TYPE_VIDEO);
        mProcessor.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mProcessor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        mProcessor.onStop();
        super.onStop();
    }

    /**
     * Left empty so the back key cannot close the video screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        mProcessor.onDestroy();
        super.onDestroy();
    }
}
