package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;

/**
 * Stand-in for Xiaomi Mimo's video worker: an empty or "0" position fails; any other loads, shows a plain
 * view in the container, plays for 15 seconds and completes, or is dismissed by its close control.
 */
public class VideoAdWorker implements IVideoAdWorker {
    /**
     * Every video plays for this fixed time, unlike a real video ad, which completes when its
     * video ends, however long it runs.
     */
    static final long PLAY_MILLIS = 15000;

    private final Context mContext;
    private final String mPositionId;
    private MimoVideoListener mListener;
    private boolean mReady;
    private ViewGroup mContainer;
    private View mView;

    VideoAdWorker(Context context, String positionId) {
        mContext = context;
        mPositionId = positionId;
    }

    @Override
    public void setListener(MimoVideoListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isReady() {
        return mReady;
    }

    @Override
    public void load() {
        AdWorker.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPositionId) || "0".equals(mPositionId)) {
                    mListener.onAdFailed("no ad for position " + mPositionId);
                    return;
                }
                mReady = true;
                mListener.onAdLoaded(1);
            }
        });
    }

    @Override
    public void show(final ViewGroup container) {
        AdWorker.MAIN.post(new Runnable() {
            @Override
            public void run() {
                mContainer = container;
                mView = AdWorker.plainAdView(mContext, "Mimo video", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onAdClick();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recycle();
                        mListener.onAdDismissed();
                    }
                });
                container.addView(mView);
                mListener.onAdPresent();
            }
        });
    }

    @Override
    public void play() {
        AdWorker.MAIN.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoStart();
                AdWorker.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mListener.onVideoComplete();
                        }
                    }
                }, PLAY_MILLIS);
            }
        });
    }

    @Override
    public void recycle() {
        if (mView != null) {
            mContainer.removeView(mView);
            mView = null;
        }
        mReady = false;
    }
}
