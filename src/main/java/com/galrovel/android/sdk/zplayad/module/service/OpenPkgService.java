/*
 * A Service started with a package name in the "pkg" extra, which it looks up among the stored
 * download records. A match is treated as an SDK-downloaded app that has just been installed. For
 * a match, it builds an activation event of type 5, deletes the downloaded APK at the record's
 * save path, and hands the event to AdUiUtils.reportAdEvent. It then removes the record and
 * launches the app. A package with no record is only logged.
 */
package com.galrovel.android.sdk.zplayad.module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.ui.AdUiUtils;

import java.io.File;

/**
 * 安装完成后，会接收到InstallCompleteReceiver的广播，将包名发过来
 * 该Service就进行处理，查询是否存在数据中，存在的话就代表该应用是本次下载的应用，所以需要处理并且打开该应用
 */
public class OpenPkgService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdLog.debug("OpenPkgService", "服务创建！");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context c = getApplicationContext();
        // Without the extra, pkg is null and is passed to the query unchanged.
        String pkg = intent.getStringExtra("pkg");
        DownloadRecord record = AdStore.getInstance(c).queryDownload("packagename", pkg);
        if (record != null) { // 存在于待安装的表中，然后进行处理
            AdLog.debug("OpenPkgService", "包名：" + pkg + "存在于待安装的表中，认为是广告sdk下载的该应用安装成功...");
            AdLog.debug("OpenPkgService", "将激活事件上报到服务器...");
            // 激活事件
            AdEventEntity entity = new AdEventEntity(
                    AdStore.getPrefString(c, "appKey"),
                    AdStore.getPrefString(c, "uuid"),
                    record.getRequestId(),
                    record.getAdId(),
                    5,
                    1,
                    9999,
                    1,
                    AdStore.getPrefString(c, "initBackData"),
                    record.getRequestBackData(),
                    null, null, null, 0, 0, 0, 0);
            // The save path is the real path DownloadCompleteReceiver stored after the download
            // succeeded. The exists check skips deleting when the file is already gone.
            File f = new File(record.getSavePath());
            if (f.exists()) {
                f.delete();
            }
            AdUiUtils.reportAdEvent(c, entity); // 上报
            // The record is removed by its primary ID, so a later broadcast for the same package
            // no longer matches and is not reported again.
            AdStore.getInstance(c).deleteDownload("id", String.valueOf(record.getId()));
            // Launch failures are caught, so the event report and record removal above stand even
            // when the app cannot be opened.
            try {
                Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(pkg);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an Activity.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AdLog.debug("OpenPkgService", "包名：" + pkg + "不存在于待安装的表中，认为不是广告sdk下载的该应用，不进行任何处理...");
        }

        return START_NOT_STICKY;
    }
}
