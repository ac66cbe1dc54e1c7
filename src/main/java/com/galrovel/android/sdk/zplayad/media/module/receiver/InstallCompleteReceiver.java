/*
 * Turns the package-added broadcast into a start of OpenPkgService, passing the installed package
 * name as "pkg".
 */
package com.galrovel.android.sdk.zplayad.media.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.module.service.OpenPkgService;

/**
 * 安装完成广播接收器
 */
public class InstallCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getDataString();
		// The data string has the form "package:com.example.app", so the second part is the
		// package name.
		String[] parts = data.split(":");
		String pkg = parts[1];
		Logger.i("InstallCompleteReceiver", "监听到有应用安装完成，应用包名:" + pkg + "，启交给ReportService进行处理...");
		Intent i = new Intent(context, OpenPkgService.class);
		i.putExtra("pkg", pkg);
		context.startService(i);

	}

}
