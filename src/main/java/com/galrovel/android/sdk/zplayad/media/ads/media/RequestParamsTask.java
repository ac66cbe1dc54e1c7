package com.galrovel.android.sdk.zplayad.media.ads.media;

import android.os.AsyncTask;
import android.os.Build;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;
import com.galrovel.android.sdk.zplayad.media.web.HttpCallback;
import com.galrovel.android.sdk.zplayad.media.web.WebHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台收集视频请求参数并请求, 返回内容填入视频信息
 */
final class RequestParamsTask extends AsyncTask<Void, Void, Boolean> implements HttpCallback {
	private MediaAD owner;
	private final WebHandler requester;

	RequestParamsTask(MediaAD owner, WebHandler requester) {
		super();
		this.owner = owner;
		this.requester = requester;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		// Runs off the main thread, since it reads prefs and queries network and telephony state.
		// Prefs never written by init arrive here as whatever getStringPref returns; addParam
		// sends null as an empty string.
		try {
			requester.addParam("appKey", DownloadDao.getStringPref(owner.activity, "media_appKey"));
			requester.addParam("uuid", DownloadDao.getStringPref(owner.activity, "media_uuid"));
			requester.addParam("initBackData", DownloadDao.getStringPref(owner.activity, "media_initBackData"));
			requester.addParam("adLocationID", owner.placementId);
			requester.addIntParam("iswifi", WebHandler.isWifiConnected(owner.activity) ? 1 : 0);
			requester.addParam("plmn", MediaHelper.getSimOperator(owner.activity));
			requester.addIntParam("netEnv", MediaHelper.getNetworkGeneration(owner.activity));
			requester.addIntParam("osVersion", Build.VERSION.SDK_INT);
			requester.addParam("packageName", owner.activity.getPackageName());
			requester.addParam("appVersion", MediaHelper.getAppVersionName(owner.activity));
			return true;
		} catch (Exception ex) {
			Logger.e("MediaAD", "", ex);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs on the main thread, so a collection failure is reported there and no request is
		// sent.
		if (!result) {
			owner.onMediaRequestFailed("参数获取错误");
		} else {
			requester.request(this);
		}
	}

	@Override
	public void onResult(String json, String param) {
		if (json == null) {
			owner.onMediaRequestFailed("网络错误");
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			String data = jsonObject.getString("data");
			// A JSON null comes back from getString as the text "null", so it counts as no ad. A
			// missing data key throws and is reported as a parse error.
			if (data == null || "".equals(data) || "null".equals(data)) {
				owner.onMediaRequestFailed("无广告");
				return;
			}
			// Data that is a plain string rather than an object throws here. Absent fields inside
			// it become "" or 0.
			JSONObject d = jsonObject.getJSONObject("data");
			owner.mediaInfo = new MediaHelper(d.optString("appKey"), d.optString("martialId"),
					d.optString("martialIndex"), d.optString("adId"), d.optString("name"), d.optString("iconUrl"),
					d.optInt("rating"), d.optInt("downloadCnt"), d.optInt("sizeInBytes"), d.optString("packageName"),
					d.optString("classifyIcon"), d.optString("appLabel"), d.optString("description"),
					d.optString("downloadUrl"), d.optInt("versionCode"), d.optString("categoryName"),
					d.optString("imageUrl"), d.optString("paidAppKey"), d.optString("type"), d.optInt("duration"),
					d.optInt("videoWidth"), d.optString("socialFBLikeUrl"), d.optString("socialtwitterLikeUrl"),
					d.optInt("videoHeight"), d.optInt("rebatePerAction"), d.optInt("buttonTemplate"),
					d.optString("rebateName"), d.optString("extra"), d.optInt("displayMode"));
			// Status is set before the owner is notified, so its handlers see the ad as requested.
			owner.status = MediaAD.Status.STATUS_REQUESTED;
			owner.onMediaRequest(owner.placementId);
		} catch (JSONException e) {
			Logger.e("MediaAD", "视频返回解析错误", e);
			owner.onMediaRequestFailed("返回解析错误");
		}
	}
}
