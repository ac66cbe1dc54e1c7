package com.galrovel.android.sdk.zplayad.media.entity;

import java.io.Serializable;

/**
 * 视频广告事件, 由ADEventReport上报
 */
public class AdEventEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String appKey;
	private final String uuid;
	private final String requestId;
	private final String adId;
	private final String materialType;
	private final int type; // 事件类型
	private final int screenStatus;
	private final int dispTime;
	private final int dispStatus;
	private final String initBackData;
	private final String requestBackData;
	private final String playStartUrls; // 第三方监播地址, 逗号分隔
	private final String playEndUrls;
	private final String targetShowUrls;
	private final String targetClickUrls;

	public AdEventEntity(String appKey, String uuid, String requestId, String adId, String materialType, int type,
			int screenStatus, int dispTime, int dispStatus, String initBackData, String requestBackData,
			String playStartUrls, String playEndUrls, String targetShowUrls, String targetClickUrls) {
		this.appKey = appKey;
		this.uuid = uuid;
		this.requestId = requestId;
		this.adId = adId;
		this.materialType = materialType;
		this.type = type;
		this.screenStatus = screenStatus;
		this.dispTime = dispTime;
		this.dispStatus = dispStatus;
		this.initBackData = initBackData;
		this.requestBackData = requestBackData;
		this.playStartUrls = playStartUrls;
		this.playEndUrls = playEndUrls;
		this.targetShowUrls = targetShowUrls;
		this.targetClickUrls = targetClickUrls;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getUuid() {
		return uuid;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getAdId() {
		return adId;
	}

	public int getType() {
		return type;
	}

	public int getScreenStatus() {
		return screenStatus;
	}

	public int getDispTime() {
		return dispTime;
	}

	public int getDispStatus() {
		return dispStatus;
	}

	public String getInitBackData() {
		return initBackData;
	}

	public String getRequestBackData() {
		return requestBackData;
	}

	public String[] getPlayStartUrls() {
		return split(playStartUrls);
	}

	public String[] getPlayEndUrls() {
		return split(playEndUrls);
	}

	public String[] getTargetShowUrls() {
		return split(targetShowUrls);
	}

	public String[] getTargetClickUrls() {
		return split(targetClickUrls);
	}

	private static String[] split(String urls) {
		return urls == null || urls.trim().length() == 0 ? new String[0] : urls.trim().split("\\s*,\\s*");
	}
}
