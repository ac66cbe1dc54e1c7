/*
 * Sends one GET request to a third-party monitor URL after encoding its query values. It reads the
 * response only to log it and logs any failure instead of throwing.
 */
package com.galrovel.android.sdk.zplayad.media.module.service;

import android.util.Log;

import com.galrovel.android.sdk.zplayad.media.common.Logger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 第三方监播上报, 线程任务
 * 
 * @see Runnable
 */
final class ThirdPartyReportTask implements Runnable {

	private ADEventReport report;
	private final String url;

	/**
	 * 保存上报服务，设置网络任务的URL
	 * 
	 * @param report
	 *            事件上报服务
	 * @param url
	 *            需要请求的第三方URL
	 */
	ThirdPartyReportTask(ADEventReport report, String url) {
		this.report = report;
		this.url = url;
	}

	@SuppressWarnings("unused")
	@Override
	public final void run() {
		HttpURLConnection conn = null;
		try {
			String encodedUrl = ADEventReport.encodeQueryParams(url);
			
			URL realUrl = new URL(encodedUrl);
			Logger.d("ADEventReport", "第三方监播地址:" + encodedUrl);
			conn = (HttpURLConnection) realUrl.openConnection();
			// Redirects are followed, and connect and read each wait at most 5 seconds, so an
			// unresponsive monitor ends the thread through the catch below.
			conn.setInstanceFollowRedirects(true);
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// getInputStream sends the request; a 4xx or 5xx status throws here and is logged like
			// any other error.
			InputStream in = conn.getInputStream();
			// 读取返回的内容
			InputStreamReader reader = new InputStreamReader(in);
			char[] buffer = new char[1024];
			StringBuffer result = new StringBuffer();
			int len = -1;
			while ((len = reader.read(buffer)) != -1) {
				result.append(buffer, 0, len);
			}
			Logger.d("ADEventReport", "第三方监播结果:" + result.toString()
					+ "   code=");

		} catch (Exception e) {
			Logger.d("ADEventReport",
					"第三方监播异常:" +Log.getStackTraceString(e));
		} finally {
			if (conn != null) {
				// Disconnecting releases the connection whether the request succeeded or not.
				conn.disconnect();
			}
		}
	}
}
