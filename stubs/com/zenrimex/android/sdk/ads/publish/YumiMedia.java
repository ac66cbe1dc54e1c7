package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;
import android.os.SystemClock;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.zenrimex.android.sdk.ads.publish.enumbean.MediaStatus;
import com.zenrimex.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * Stand-in for Yumi's rewarded media: prepares from the Yumi id, shows a plain closable view that "plays" for
 * 15 seconds while the activity is not paused and then rewards; closing reports closed.
 */
public class YumiMedia extends PlainYumiAd {
    static final long PLAY_MILLIS = 15000;

    private IYumiMediaListener mListener;
    private long mPlayLeft;
    private long mPlayFrom = -1;
    private final Runnable mReward = new Runnable() {
        @Override
        public void run() {
            mPlayLeft = 0;
            mPlayFrom = -1;
            mListener.onMediaIncentived();
        }
    };

    public YumiMedia(Activity activity, String yumiId) {
        super(activity, yumiId);
    }

    public void setMediaEventListner(IYumiMediaListener listener) {
        mListener = listener;
    }

    public void requestYumiMedia() {
        request();
    }

    public MediaStatus showMedia() {
        if (!show()) {
            return MediaStatus.NOT_PREPARED;
        }
        mPlayLeft = PLAY_MILLIS;
        play();
        return MediaStatus.ON_SHOW;
    }

    private void play() {
        mPlayFrom = SystemClock.uptimeMillis();
        MAIN.postDelayed(mReward, mPlayLeft);
    }

    private void stop() {
        if (mPlayFrom >= 0) {
            MAIN.removeCallbacks(mReward);
            mPlayLeft -= SystemClock.uptimeMillis() - mPlayFrom;
            mPlayFrom = -1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mView != null && mPlayLeft > 0 && mPlayFrom < 0) {
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stop();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        stop();
    }

    @Override
    protected void failed(LayerErrorCode error) {
        mListener.onMediaPreparedFailed(error);
    }

    @Override
    protected void prepared() {
        mListener.onMediaPrepared();
    }

    @Override
    protected void exposed() {
        mListener.onMediaExposure();
    }

    @Override
    protected void clicked() {
        mListener.onMediaClicked();
    }

    @Override
    protected void closed() {
        stop();
        mPlayLeft = 0;
        mListener.onMediaClosed();
    }
}
