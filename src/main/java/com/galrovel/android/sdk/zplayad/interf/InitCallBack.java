package com.galrovel.android.sdk.zplayad.interf;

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
