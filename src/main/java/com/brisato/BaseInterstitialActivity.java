/*
 * Hosts an interstitial ad as its own screen: it configures an ActivityProcessor for that single
 * ad type and forwards the create, start, stop and destroy lifecycle calls to it.
 */
package com.brisato;

import android.app.Activity;
import android.os.Bundle;

public class BaseInterstitialActivity extends Activity {
    private ActivityProcessor mProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setter runs before mProcessor.onCreate, so the processor starts with banner and
        // float ads off, inner mode on and no interstitial delay.
        mProcessor = new ActivityProcessor(this);
        mProcessor.setBannerEnabled(false);
        mProcessor.setFloatEnabled(false);
        mProcessor.setFloatEnabled(false);
        mProcessor.setInnerMode(true);
        mProcessor.setInterstitialDelayTime(0);
        mProcessor.setPrimaryAdType(ActivityProcessor.AD_TYPE_INTERSTITIAL);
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

    @Override
    protected void onDestroy() {
        mProcessor.onDestroy();
        super.onDestroy();
    }
}
