package com.zenrimex.android.sdk.ads.publish.listener;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

/** Stand-in for Yumi's interstitial listener (the SDK's own spelling). */
public interface IYumiInterstititalListener {
    void onInterstitialPreparedFailed(LayerErrorCode error);

    void onInterstitialPrepared();

    void onInterstitialExposure();

    void onInterstitialClosed();

    void onInterstitialClicked();
}
