/*
 * Background service that reports one ad event per start command. The AdEventEntity in the intent
 * is sent to the event-report endpoint through WebHandler, and RewardReportCallback handles the
 * reply. For play start, play end, target-page show and target-page click, each third-party
 * monitor URL in the entity is also requested on its own thread by ThirdPartyReportTask.
 */
package com.galrovel.android.sdk.zplayad.media.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.web.WebHandler;
import com.galrovel.android.sdk.zplayad.media.endpoints.ServiceUrls;
import com.galrovel.android.sdk.zplayad.media.entity.AdEventEntity;

import java.net.URLEncoder;

/**
 * 事件上报
 */
public class ADEventReport extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Each URL gets its own thread, so a slow monitor holds up neither the others nor the
	 * service's main thread.
	 */
	private void sendThirdPartyMonitor(String thirdUrl) {
		Logger.d("ADEventReport", "准备上报第三方");
		new Thread(new ThirdPartyReportTask(this, thirdUrl)).start();
	}

	/**
	 * 对URL中的参数值进行编码
	 */
	public static String encodeQueryParams(String url) {
		try {
			// 首先获取?的位置，获取域名地址
			String http = url.substring(0, url.indexOf("?") + 1);
			System.out.println(http);
			// 取出参数部分
			String params = url.substring(url.indexOf("?") + 1);
			StringBuffer strBuf = new StringBuffer("");
			// 先拼上域名
			strBuf.append(http);
			String[] keyVs = params.split("&");
			System.out.println(keyVs.length);
			// 循环遍历参数. 对参数进行编码
			for (String keyV : keyVs) {
				// The limit of 2 keeps any further '=' inside the value, so "sig=a=b" encodes the
				// value "a=b".
				String[] k_v = keyV.split("=", 2);
				String key = k_v[0];
				if (k_v.length == 2) {
					String encode = URLEncoder.encode(k_v[1], "utf-8");
					// 将编码后的内容拼回去
					strBuf.append(key).append("=").append(encode);
				} else
					strBuf.append(key).append("=");
				strBuf.append("&");
			}
			String result = strBuf.toString();
			// 去掉最后一个&符号
			result = result.substring(0, result.length() - 1);
			return result;
		} catch (Throwable t) {
			// Rethrows the original exception unchanged, so callers see it without a throws clause
			// or a wrapper.
			throw sneakyThrow(t);
		}
	}

	// 不经包装地重新抛出异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape undeclared; the RuntimeException
		// return type only allows writing "throw sneakyThrow(t)" at the call site.
		throw (T) thrown;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AdEventEntity entity = (AdEventEntity) intent
				.getSerializableExtra("entity");
		String eventName = "def";
		// This switch only picks a log label; codes outside 0 to 9 keep "def" and are still
		// reported.
		switch (entity.getType()) {
		case 0:
			eventName = "播放";
			break;
		case 1:
			eventName = "播放完成";
			break;
		case 2:
			eventName = "重播";
			break;
		case 3:
			eventName = "播放关闭";
			break;
		case 4:
			eventName = "目标页显示";
			break;
		case 5:
			eventName = "目标页点击";
			break;
		case 6:
			eventName = "目标页下载";
			break;
		case 7:
			eventName = "目标页下载完成";
			break;
		case 8:
			eventName = "下载产品激活";
			break;
		case 9:
			eventName = "视频下载关闭";
			break;
		default:
			break;
		}
		WebHandler wh = new WebHandler(ServiceUrls.getEvReportUrl(),
				getApplicationContext());
		wh.addParam("appKey", entity.getAppKey());
		wh.addParam("uuid", entity.getUuid());
		wh.addParam("requestId", entity.getRequestId());
		wh.addParam("adId", entity.getAdId());
		wh.addIntParam("type", entity.getType());
		wh.addParam("screenStatus", entity.getScreenStatus());
		wh.addParam("dispTime", entity.getDispTime());
		wh.addParam("dispStatus", entity.getDispStatus());
		wh.addParam("initBackData", entity.getInitBackData());
		wh.addParam("requestBackData", entity.getRequestBackData());
		Logger.e("ADEventReport", "事件[" + eventName + "]开始上报");

		// RewardReportCallback handles the result and may send a reward broadcast through this
		// service.
		wh.request(new RewardReportCallback(this, eventName));

		// Third-party monitors are called only for types 0, 1, 4 and 5; every other type goes to
		// the event endpoint alone.
		switch (entity.getType()) {
		case 0: {
			String[] urls = entity.getPlayStartUrls();
			for (int i = 0; i < urls.length; i++) {
				sendThirdPartyMonitor(urls[i]);
			}
		}
			break;
		case 1: {
			String[] urls = entity.getPlayEndUrls();
			for (int i = 0; i < urls.length; i++) {
				sendThirdPartyMonitor(urls[i]);
			}
		}
			break;
		case 4: {
			String[] urls = entity.getTargetShowUrls();
			for (int i = 0; i < urls.length; i++) {
				sendThirdPartyMonitor(urls[i]);
			}
		}
			break;
		case 5: {
			String[] urls = entity.getTargetClickUrls();
			for (int i = 0; i < urls.length; i++) {
				sendThirdPartyMonitor(urls[i]);
			}
		}
			break;

		default:
			break;
		}

		// 返回该Service被系统kill的时候，将Service重新创建并执行的策略
		return START_NOT_STICKY;
	}
}
