package com.galrovel.android.sdk.zplayad.media.web;

/**
 * 网络请求结果回调
 */
public interface HttpCallback {
	/**
	 * @param json
	 *            返回内容, 失败时为null
	 */
	void onResult(String json, String param);
}
