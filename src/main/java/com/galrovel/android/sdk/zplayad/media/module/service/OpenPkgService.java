/*
 * Handles a newly installed package. If DownloadDao holds a download record for it, the install
 * counts as coming from this SDK: an activation event is reported, the downloaded APK and the
 * record are removed, and the app is launched. Packages without a record are only logged.
 */
package com.galrovel.android.sdk.zplayad.media.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;
import com.galrovel.android.sdk.zplayad.media.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;

import java.io.File;

/**
 * 开启应用的服务
 */
public class OpenPkgService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.i("OpenPkgService", "服务创建！");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		Context context = getApplicationContext();
		String pkg = intent.getStringExtra("pkg");

		// 检测该应用是否是由广告SDK下载的应用
		AppDownloadInfo app = DownloadDao.getInstance(context).queryDownload("packagename", pkg);

		if (app != null) {
			Logger.i("OpenPkgService", "包名：" + pkg + "存在于待安装的表中，认为是广告sdk下载的该应用安装成功...");
			// 将激活事件上报到服务器
			Logger.i("OpenPkgService", "将激活事件上报到服务器...");
			AdEventEntity entity = new AdEventEntity(app.getAppKey(), app.getUuid(), app.getRequestId(),
					app.getAdId(), app.getType(), 8, 1, 9999, 1, app.getInitBackData(),
					app.getRequestBackData(), null, null, "", "");
			// 删除APK文件
			File file = new File(app.getSavePath());
			// This is the real path that DownloadCompleteReceiver wrote back when the download
			// finished.
			if (file.exists()) {
				file.delete();
			}
			MediaHelper.reportEvent(context, entity);
			// 在数据库中删除记录
			DownloadDao.getInstance(context).deleteDownload("id", String.valueOf(app.getId()));
			try {
				PackageManager manager = context.getPackageManager();
				Intent launchIntent = manager.getLaunchIntentForPackage(pkg);
				// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK. If the
				// package has no launcher activity, the launch intent is null and the exception is
				// caught here; the report and cleanup above have already run.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launchIntent);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Logger.i("OpenPkgService", "包名：" + pkg + "不存在于待安装的表中，认为不是广告sdk下载的该应用，不进行任何处理...");
		}

		return START_NOT_STICKY;
	}

}
