/*
 * Receives a broadcast whose data names an installed package, takes out the package name and
 * starts OpenPkgService with that name in the "pkg" extra.
 */
package com.galrovel.android.sdk.zplayad.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.module.service.OpenPkgService;

public class InstallCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Data such as "package:com.example.app" splits on the colon into two parts, so index 1 is
        // the package name.
        String pkg = intent.getDataString().split(":")[1];
        AdLog.debug("InstallCompleteReceiver", "监听到有应用安装完成，应用包名:" + pkg + "，启交给ReportService进行处理...");
        Intent service = new Intent(context, OpenPkgService.class);
        service.putExtra("pkg", pkg);
        context.startService(service);
    }
}
