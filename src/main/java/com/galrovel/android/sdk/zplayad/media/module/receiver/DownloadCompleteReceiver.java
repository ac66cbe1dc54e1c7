/*
 * Handles the system download-complete broadcast, but only for downloads this SDK recorded in
 * DownloadDao. For a matching record it asks DownloadManager for the final status. On success it
 * writes the real file path back into the record and starts installation through MediaHelper, so
 * OpenPkgService can later delete that file.
 */
package com.galrovel.android.sdk.zplayad.media.module.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;

import java.io.File;
import java.net.URI;

/**
 * 下载完成广播接收器
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.i("DownloadCompleteReceiver", "接收到了downloadComplete的广播...");

		// A missing extra yields -1, which is looked up like any other ID and finds no record
		// unless one was stored under it.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Logger.i("DownloadCompleteReceiver", "该次下载任务ID：" + downloadId);
		AppDownloadInfo download = DownloadDao.getInstance(context).queryDownload("downloadid",
				String.valueOf(downloadId));

		if (download != null) {
			Logger.i("DownloadCompleteReceiver", "查询该次下载的详细信息...");
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			// 通过下载的id查找
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor cur = dm.query(query);
			// Only the first row is read, and any status other than successful leaves the record
			// unchanged.
			if (cur.moveToNext()) {
				// 查询下载状态信息
				int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					Logger.i("DownloadCompleteReceiver", "该次下载任务下载成功了...");
					// 下载完成安装APK
					String localuri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					URI uri = URI.create(localuri);
					File file = new File(uri);
					Logger.i("DownloadCompleteReceiver", "设定保存路径：" + download.getSavePath());
					String savePath = file.getAbsolutePath();
					download.setSavePath(savePath);
					DownloadDao.getInstance(context).updateDownload(download);
					Logger.i("DownloadCompleteReceiver", "真实保存路径：" + savePath);

					MediaHelper.installApk(context, String.valueOf(downloadId), savePath, true);
				}
			}
			cur.close();
		} else {
			Logger.i("DownloadCompleteReceiver", "非本应用下载，无操作");
		}

	}
}
