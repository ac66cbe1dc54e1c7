/*
 * Helpers the game calls to hand work to other Android apps: sharing text through a chooser,
 * opening this package's store page or its system settings page, and reading the default locale.
 * Each method that needs the Cocos2dx context does nothing when it is null.
 */
package com.lanrorix.utilsfunctions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UtilsFunctions {
	public static void shareMsg(String msgTitle, String message, String chooseTitle) {
		Context ctx = Cocos2dxActivity.getContext();
		if (ctx != null) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
			// The body also goes in "sms_body" for SMS apps that read that extra instead of
			// EXTRA_TEXT.
			sharingIntent.putExtra("sms_body", message);
			sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(Intent.createChooser(sharingIntent, chooseTitle));
		}
	}

	public static void reviewApp() {
		Context ctx = Cocos2dxActivity.getContext();
		if (ctx != null) {
			// Only a store app handles the market scheme; if none is installed the exception below
			// is caught and nothing opens.
			Uri url = Uri.parse("market://details?id=" + ctx.getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, url);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				ctx.startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				// no app store on the device
			}
		}
	}

	public static String getCurrentLanguage() {
		// Language and country joined by an underscore, for example "en_US", or just "en" when no
		// country is set.
		return Locale.getDefault().toString();
	}

	public static void openAppSetting() {
		Context ctx = Cocos2dxActivity.getContext();
		if (ctx != null) {
			// The package URI selects this app's details screen; unlike reviewApp, a failure to
			// start it is not caught.
			Uri url = Uri.fromParts("package", ctx.getPackageName(), null);
			Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, url);
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(settingsIntent);
		}
	}
}
