package com.galrovel.android.sdk.zplayad.media.common;

import android.util.Log;

/**
 * 视频广告日志
 */
public final class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void log(String tag, String msg) {
		Log.v(tag, msg);
	}
}
