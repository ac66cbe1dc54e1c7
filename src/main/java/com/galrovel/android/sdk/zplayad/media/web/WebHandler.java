package com.galrovel.android.sdk.zplayad.media.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 异步POST请求, request时发出, 结果在主线程回调
 */
public class WebHandler {
	private final String url;
	/**
	 * Keeps insertion order, so the form lists fields in the order added; adding a key twice keeps
	 * its first position with the later value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public WebHandler(String url, Context context) {
		this.url = url;
	}

	public void addParam(String key, Object value) {
		params.put(key, value == null ? "" : String.valueOf(value));
	}

	public void addIntParam(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	/**
	 * Each call starts a new thread. The handler is bound to the main looper, so this may be
	 * called from any thread and callback always runs on the main thread, with param always null.
	 */
	public void request(final HttpCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = post();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(body, null);
					}
				});
			}
		}).start();
	}

	/**
	 * Params are not cleared, so a second request resends them.
	 */
	private String post() {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> p : params.entrySet()) {
				if (form.length() > 0)
					form.append('&');
				// UTF-8 form encoding, for example "a b" becomes "a+b".
				form.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, redirects and 204 included, yields null, as does any exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.e("WebHandler", url + " 返回 " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			Logger.e("WebHandler", url + " 请求失败", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 是否连接wifi */
	@SuppressWarnings("deprecation")
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null on devices without Wi-Fi, which counts as not connected. Needs the network state
		// permission.
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}
}
