package com.qq.e.comm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helpers for Tencent GDT: no ad service here. An empty or "0" position has no ad; an ad is a plain
 * label that reports clicks, with a close control (content description "close") at its top right.
 */
public class PlainAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static AdError noAd(String posId) {
        return TextUtils.isEmpty(posId) || "0".equals(posId) ? new AdError(5004, "no ad for position " + posId) : null;
    }

    public static FrameLayout view(Context context, String label, View.OnClickListener click, View.OnClickListener close) {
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
        view.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        return view;
    }
}
