package com.galrovel.android.sdk.zplayad.media.ads.media;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.interf.InitCallBack;

/**
 * 监听初始化
 */
final class MediaInitCallback implements InitCallBack {

	MediaInitCallback(MediaAD mediaAD) {
	}

	@Override
	public final void onCallBack(boolean success) {
		if (!success) {
			Logger.i("MediaAD", "AD init unsuccess. please check appKey or network");
		}
	}
}
