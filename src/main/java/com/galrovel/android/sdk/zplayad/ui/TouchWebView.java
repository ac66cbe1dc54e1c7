package com.galrovel.android.sdk.zplayad.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 记录最后一次点击位置的WebView
 */
public class TouchWebView extends WebView {
	private final float[] lastTouchPoint = new float[2];

	public TouchWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		lastTouchPoint[0] = event.getX();
		lastTouchPoint[1] = event.getY();
		return super.onTouchEvent(event);
	}

	/**
	 * @return [x, y]
	 */
	public float[] getLastTouchPoint() {
		return lastTouchPoint;
	}
}
