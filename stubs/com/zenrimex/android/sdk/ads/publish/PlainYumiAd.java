package com.zenrimex.android.sdk.ads.publish;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.publish.enumbean.LayerErrorCode;

/**
 * Stand-in for what Yumi's media and interstitial share: no ad service here. An empty or "0" Yumi id fails to
 * prepare; any other prepares, and a prepared ad shows as a plain view over the activity's content (a label that
 * reports clicks, and a close control with content description "close"). After closing, the next one is prepared.
 */
abstract class PlainYumiAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mTag = getClass().getSimpleName();
    protected final Activity mActivity;
    private final String mYumiId;
    private String mChannelId;
    private String mVersionName;
    private boolean mPrepared;
    private boolean mDestroyed;
    protected View mView;

    PlainYumiAd(Activity activity, String yumiId) {
        mActivity = activity;
        mYumiId = yumiId;
    }

    public void setChannelID(String channelId) {
        mChannelId = channelId;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    protected abstract void failed(LayerErrorCode error);

    protected abstract void prepared();

    protected abstract void exposed();

    protected abstract void clicked();

    protected abstract void closed();

    void request() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (TextUtils.isEmpty(mYumiId) || "0".equals(mYumiId)) {
                    failed(LayerErrorCode.ERROR_INVALID);
                    return;
                }
                Log.i(mTag, "prepared " + mYumiId + " channel " + mChannelId + " version " + mVersionName);
                mPrepared = true;
                prepared();
            }
        });
    }

    /** Shows the prepared ad; false when there is none. */
    boolean show() {
        if (!mPrepared || mDestroyed) {
            return false;
        }
        mPrepared = false;
        FrameLayout view = new FrameLayout(mActivity);
        TextView text = new TextView(mActivity);
        text.setText(mTag + " " + mYumiId);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked();
            }
        });
        view.addView(text);
        TextView closeView = new TextView(mActivity);
        closeView.setText("X");
        closeView.setContentDescription("close");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        view.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        mView = view;
        mActivity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        exposed();
        return true;
    }

    /** Takes the shown view away; false when nothing was shown. */
    private boolean remove() {
        if (mView == null) {
            return false;
        }
        ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
        return true;
    }

    boolean close() {
        if (!remove()) {
            return false;
        }
        closed();
        request();
        return true;
    }

    public void onResume() {
        Log.i(mTag, "onResume");
    }

    public void onPause() {
        Log.i(mTag, "onPause");
    }

    public void onDestory() {
        Log.i(mTag, "onDestory");
        mDestroyed = true;
        mPrepared = false;
        remove();
    }
}
