package com.galrovel.android.sdk.zplayad.media;

import android.app.Activity;
import android.content.Context;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.endpoints.ServiceUrls;
import com.galrovel.android.sdk.zplayad.media.interf.InitCallBack;
import com.galrovel.android.sdk.zplayad.media.web.HttpCallback;
import com.galrovel.android.sdk.zplayad.media.web.WebHandler;

import org.json.JSONObject;

/**
 * 视频广告SDK初始化
 */
public class GalrovelAD {

	/**
	 * Uses the application context so the pending request does not hold the activity. callBack
	 * runs once on the main thread, with false for a network failure or a reply lacking data, uuid
	 * or initBackData.
	 */
	public static void init(Activity activity, final String appKey, final InitCallBack callBack) {
		final Context context = activity.getApplicationContext();
		WebHandler wh = new WebHandler(ServiceUrls.getInitUrl(), context);
		wh.addParam("appKey", appKey);
		wh.addParam("packageName", context.getPackageName());
		wh.request(new HttpCallback() {
			@Override
			public void onResult(String json, String param) {
				boolean success = false;
				if (json != null) {
					try {
						JSONObject data = new JSONObject(json).getJSONObject("data");
						// A missing key throws after earlier prefs were written; those stay, and
						// success stays false.
						DownloadDao.putStringPref(context, "media_appKey", appKey);
						DownloadDao.putStringPref(context, "media_uuid", data.getString("uuid"));
						DownloadDao.putStringPref(context, "media_initBackData", data.getString("initBackData"));
						success = true;
					} catch (Exception e) {
						Logger.e("GalrovelAD", "初始化返回错误:" + json, e);
					}
				}
				Logger.i("GalrovelAD", "初始化" + (success ? "成功" : "失败"));
				callBack.onCallBack(success);
			}
		});
	}
}
