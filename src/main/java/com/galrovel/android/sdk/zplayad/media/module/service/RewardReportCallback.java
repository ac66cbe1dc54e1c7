/*
 * Handles the reply to an event report. A null reply counts as a failed report. A reply whose
 * "data" field is an object with orderId, rewardCt and rewardName is sent on as a REWARD broadcast
 * through the reporting service.
 */
package com.galrovel.android.sdk.zplayad.media.module.service;

import android.content.Intent;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.web.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报结果回调，有奖励时发出奖励广播
 */
final class RewardReportCallback implements HttpCallback {

	private ADEventReport report;
	private final String eventName;

	RewardReportCallback(ADEventReport report, String eventName) {
		this.report = report;
		this.eventName = eventName;
	}

	@Override
	public final void onResult(String json, String param) {

		if (json == null) {
			Logger.e("ADEventReport", "事件[" + eventName + "]上报失败");
		} else {
			Logger.e("ADEventReport", "事件[" + eventName + "]上报成功,[json]=" + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A missing "data" key makes getString throw, which is caught here as no reward;
				// an empty or null-valued field also stops here.
				try {
					String data = jsonObject.getString("data");
					if (data == null || "".equals(data) || "null".equals(data)) {
						Logger.w("ADEventReport", "没有奖励");
						return;
					}
				} catch (Exception e) {
					Logger.e("ADEventReport", "没有奖励", e);
					return;
				}

				// 发出广播
				JSONObject data = jsonObject.getJSONObject("data");
				String orderId = data.getString("orderId");
				String rewardCt = data.getString("rewardCt");
				String rewardName = data.getString("rewardName");
				Intent reward = new Intent();
				reward.putExtra("orderId", orderId);
				reward.putExtra("rewardCt", rewardCt);
				reward.putExtra("rewardName", rewardName);
				reward.setAction("com.galrovel.android.action.REWARD");
				// Only receivers that hold this package's REWARD permission get the broadcast.
				report.sendBroadcast(reward, report.getPackageName() + ".permission.REWARD");
			} catch (JSONException e) {
				Logger.e("ADEventReport", "没有奖励", e);
			}

		}
	}
}
