/*
 * Handles the system's download-finished broadcast. It matches the download ID against the SDK's
 * stored download records and ignores any task the SDK did not start. For a matched task whose
 * status is successful, it asks DownloadManager for the local file URI and writes the real
 * absolute path back into the record. It then passes the file to the install helper. Any exception
 * is logged and swallowed inside onReceive.
 */
package com.galrovel.android.sdk.zplayad.module.receiver;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import java.io.File;
import java.net.URI;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        AdLog.debug("DownloadCompleteReceiver", "接收到了downloadComplete的广播...");
        // When the extra is absent, the ID defaults to -1, and that value is then looked up as a
        // string like any other ID.
        long taskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        AdLog.debug("DownloadCompleteReceiver", "该次下载任务ID：" + taskId);
        try {

            // 先查询数据库中是否存在，如果不存在，说明不是sdk下载的该应用，直接返回，不进行任何操作
            DownloadRecord record = AdStore.getInstance(context).queryDownload(
                    "downloadid", String.valueOf(taskId));
            // A null record means the task was not started by the SDK, so the method returns
            // before querying DownloadManager.
            if (record == null) {
                AdLog.debug("DownloadCompleteReceiver", "非本应用下载，无操作");
                return;
            }

            // 数据库中存在，就说明是sdk下载了该应用
            // 查询该任务的最终存储地址
            AdLog.debug("DownloadCompleteReceiver", "查询该次下载的详细信息...");
            DownloadManager.Query query = new DownloadManager.Query();
            // Filtering by ID means the cursor holds at most this one task's row. An empty cursor
            // skips straight to closing it.
            query.setFilterById(taskId);
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor c = dm.query(query);
            if (c.moveToNext()) {

                // 判断如果是最终下载完成了的才做操作
                if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    AdLog.debug("DownloadCompleteReceiver", "该次下载任务下载成功了...");
                    String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    URI u = URI.create(path);
                    File f = new File(u);

                    // 把保存路径写入数据库中
                    AdLog.debug("DownloadCompleteReceiver", "设定保存路径：" + record.getSavePath());
                    String absolutePath = f.getAbsolutePath();
                    record.setSavePath(absolutePath);
                    // The record must be saved with the real path, because OpenPkgService later
                    // deletes the file at getSavePath after installation.
                    AdStore.getInstance(context).updateDownload(record);
                    AdLog.debug("DownloadCompleteReceiver", "真实保存路径：" + absolutePath);

                    // 安装apk
                    AdUiUtils.installApk(context, String.valueOf(taskId), absolutePath, true);
                }
            }
            c.close();
        } catch (Exception e) {
            // Exceptions from the store, the cursor or URI parsing all end here.
            AdLog.error("DownloadCompleteReceiver", e.getMessage(), e);
        } // end try
    } // end onReceive
}
