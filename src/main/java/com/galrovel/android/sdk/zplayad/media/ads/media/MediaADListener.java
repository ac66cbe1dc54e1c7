package com.galrovel.android.sdk.zplayad.media.ads.media;

/**
 * 视频广告回调
 */
public interface MediaADListener {
	/**
	 * Events a host app receives for a video ad, from request to reward.
	 */
	void onMediaRequest(String placementId);

	void onMediaRequestFailed(String errorMessage);

	void onMediaPlay();

	void onMediaDismiss(String reason);

	void onMediaPageClick();

	void onMediaDownload();

	void onMediaReward(String orderId, String rewardCt, String rewardName);
}
