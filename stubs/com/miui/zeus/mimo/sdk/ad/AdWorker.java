package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for Xiaomi Mimo's ad worker: no ad service here. An empty or "0" position fails; any other loads,
 * and show() puts a plain ad view with a close control into the container, reporting present, click and dismiss.
 */
public class AdWorker implements IAdWorker {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    protected final ViewGroup mContainer;
    protected final AdType mType;
    private final MimoAdListener mAdListener;
    private View mView;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        mContext = context;
        mContainer = container;
        mAdListener = listener;
        mType = type;
    }

    protected MimoAdListener listener() {
        return mAdListener;
    }

    protected FrameLayout.LayoutParams layoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mType == AdType.AD_BANNER
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void load(String positionId) {
        load(positionId, false);
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId, true);
    }

    private void load(final String positionId, final boolean show) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(positionId) || "0".equals(positionId)) {
                    listener().onAdFailed("no ad for position " + positionId);
                    return;
                }
                listener().onAdLoaded(1);
                if (show) {
                    show();
                }
            }
        });
    }

    @Override
    public void show() {
        mView = plainAdView(mContext, "Mimo " + mType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener().onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.removeView(mView);
                listener().onAdDismissed();
            }
        });
        mContainer.addView(mView, layoutParams());
        listener().onAdPresent();
    }

    /** A label that reports clicks and a close control (content description "close") at its top right. */
    static View plainAdView(Context context, String label, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout view = new FrameLayout(context);
        // room at the right for the app's own close button, which sits on the banner's top right corner
        view.setPadding(0, 0, (int) (20 * context.getResources().getDisplayMetrics().density), 0);
        TextView text = new TextView(context);
        text.setText(label);
        text.setOnClickListener(click);
        view.addView(text);
        TextView closeView = new TextView(context);
        closeView.setText("X");
        closeView.setContentDescription("close");
        closeView.setOnClickListener(close);
        view.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        return view;
    }
}
