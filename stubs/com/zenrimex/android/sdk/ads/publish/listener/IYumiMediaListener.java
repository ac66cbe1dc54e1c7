package com.zenrimex.android.sdk.ads.publish.listener;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

/** Stand-in for Yumi's rewarded media listener. */
public interface IYumiMediaListener {
    void onMediaPreparedFailed(LayerErrorCode errorCode);

    void onMediaPrepared();

    void onMediaIncentived();

    void onMediaExposure();

    void onMediaClosed();

    void onMediaClicked();

    void onMediaRemainRewards(int remain);

    void onMediaDownload();
}
