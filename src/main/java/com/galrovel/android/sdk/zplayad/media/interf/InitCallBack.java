package com.galrovel.android.sdk.zplayad.media.interf;

/**
 * 初始化结果回调
 */
public interface InitCallBack {
	/**
	 * 
	 * @param isLoadSuccess
	 *            初始化是否成功
	 */
	void onCallBack(boolean isLoadSuccess);
}
