/*
 * Bundles static helpers for an ad SDK with a holder for one ad record. The drawing helpers load
 * PNG assets as nine-patch or plain drawables and pair them into pressed and normal state lists.
 * The config lookups read GalrovelConfig.xml through parseXml into a softly cached map, which
 * getChannelId and isMmChannelEnabled query; when the MM flag is set, getChannelId instead reads
 * mmiap.xml out of the installed APK through readApkEntry. installApk checks a downloaded archive,
 * reports an event through reportEvent, updates the download record and opens the system
 * installer.
 */
package com.galrovel.android.sdk.zplayad.media.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.common.model.AppDownloadInfo;
import com.galrovel.android.sdk.zplayad.media.download.DownloadDao;
import com.galrovel.android.sdk.zplayad.media.web.WebHandler;
import com.galrovel.android.sdk.zplayad.media.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.media.module.service.ADEventReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class MediaHelper {
	// Holds the "infos" map parsed from GalrovelConfig.xml; being soft, the garbage collector may
	// clear it under memory pressure, so every reader calls loadConfig first to rebuild it.
	private static SoftReference configCache;
	/**
	 * 设置美术资源
	 * 
	 * @param filePath
	 * @return 从assets中加载的美术资源
	 */
	public static Drawable loadDrawable(String filePath, Context mContext) {
		// Stays null if the asset cannot be opened, because the IOException is only printed;
		// callers receive null in that case.
		Drawable mDrawable = null;
		Bitmap mBitmap = null;
		AssetManager mAssets = mContext.getAssets();

		try {
			// The ".png" suffix is appended here, so callers pass the asset path without an
			// extension.
			InputStream in = mAssets.open(filePath + ".png");
			mBitmap = BitmapFactory.decodeStream(in);
			in.close();

			// 加载9.png
			byte[] chunk = mBitmap.getNinePatchChunk();
			// Only nine-patch images compiled by the build tools carry a chunk, so plain PNGs take
			// the BitmapDrawable branch.
			boolean result = NinePatch.isNinePatchChunk(chunk);

			if (result) {
				// An empty Rect is passed as padding, so the nine-patch drawable adds no padding
				// of its own.
				mDrawable = new NinePatchDrawable(
						mContext.getResources(), mBitmap, chunk, new Rect(),
						null);
			} else {
				mDrawable = new BitmapDrawable(mContext.getResources(), mBitmap);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return mDrawable;
	}

	public static StateListDrawable loadStateDrawable(String assets,
			Context mContext) {
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state, so the pressed entry must be added before the normal one or it would never show.
		StateListDrawable drawable = new StateListDrawable();

		// View.PRESSED_STATE_SET
		drawable.addState(StateView.getPressedStateSet(),
				loadDrawable(assets + "_pressed", mContext));
		// View.EMPTY_STATE_SET
		drawable.addState(StateView.getEmptyStateSet(),
				loadDrawable(assets + "_normal", mContext));

		return drawable;
	}

	private String adId; // 业务ID
	private String name; // 应用名
	private String iconUrl; // 应用icon地址
	private String packageName; // 包名
	private String clickUrl; // 点击地址
	private String category; // 广告分类名称
	private String type; // 类型
	private int clickType; // 点击类型
	private String videoUrl; // 视频地址
	private String downloadUrl; // 应用下载地址
	private int versionCode; // 应用版本号
	private String imageUrl; // 富媒体图片地址或富媒体视频截图地址
	private String landingUrl; // 落地页地址
	private String extra;// 扩展字段
	private String filePath; // 已下载的视频文件
	private int playSeconds; // 倒计时秒数

	public MediaHelper() {
		super();
	}

	/**
	 * @param appKey
	 * @param martialId
	 * @param martialIndex
	 * @param adId
	 * @param name
	 * @param iconUrl
	 * @param rating
	 * @param downloadCnt
	 * @param sizeInBytes
	 * @param packageName
	 * @param classifyIcon
	 * @param appLabel
	 * @param description
	 * @param downloadUrl
	 * @param versionCode
	 * @param categoryName
	 * @param imageUrl
	 * @param paidAppKey
	 * @param type
	 * @param duration
	 * @param videoWidth
	 * @param socialFBLikeUrl
	 * @param socialtwitterLikeUrl
	 * @param videoHeight
	 * @param rebatePerAction
	 * @param buttonTemplate
	 * @param rebateName
	 * @param extra
	 * @param displayMode
	 */
	public MediaHelper(String appKey, String martialId, String martialIndex,
			String adId, String name, String iconUrl, int rating,
			int downloadCnt, int sizeInBytes, String packageName,
			String classifyIcon, String appLabel, String description,
			String downloadUrl, int versionCode, String categoryName,
			String imageUrl, String paidAppKey, String type, int duration,
			int videoWidth, String socialFBLikeUrl,
			String socialtwitterLikeUrl, int videoHeight, int rebatePerAction,
			int buttonTemplate, String rebateName, String extra,
			int displayMode) {
		// Only some arguments are stored, and they are stored by position: clickUrl takes
		// appLabel, videoUrl takes description, landingUrl takes paidAppKey and clickType takes
		// duration.
		this.adId = adId;
		this.name = name;
		this.iconUrl = iconUrl;
		this.packageName = packageName;
		this.clickUrl = appLabel;
		this.videoUrl = description;
		this.downloadUrl = downloadUrl;
		this.versionCode = versionCode;
		this.category = categoryName;
		this.imageUrl = imageUrl;
		this.landingUrl = paidAppKey;
		this.type = type;
		this.clickType = duration;
		this.extra = extra;
	}

	public String getAdId() {
		return adId;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getCategory() {
		return category;
	}

	public String getType() {
		return type;
	}

	public int getClickType() {
		return clickType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public String getExtra() {
		return extra;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getPlaySeconds() {
		return playSeconds;
	}

	public void setPlaySeconds(int playSeconds) {
		this.playSeconds = playSeconds;
	}

	/**
	 * dp转像素
	 * 
	 * @param context
	 * @param value
	 */
	public static int dipToPx(Context context, int value) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
		// 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5 px; 10 dp gives 15.5, truncated to 15.
		return (int) (value * scale + 0.5f);
	}

	/** 调取安装api */
	public static void installApk(Context context, String downloadID,
			String actPath, boolean newtask) {
		// Finds the stored download row whose "downloadid" column equals downloadID; its fields
		// supply the event data and the status update below.
		AppDownloadInfo downloadInfo = DownloadDao.getInstance(context)
				.queryDownload("downloadid", downloadID);
		Logger.log("DownloadHandler", "真实路径为:" + actPath);
		File file = new File(actPath);

		// 文件存在
		if (file.exists()) {
			String path = file.getAbsolutePath();

			PackageManager pm = context.getPackageManager();// 获得PackageManager对象
			// Parsing the archive's manifest here serves as an integrity check: a null result
			// means the file is not a readable APK.
			PackageInfo mInfo = pm.getPackageArchiveInfo(path,
					PackageManager.GET_ACTIVITIES);
			// 如果为空说明安装包已经被损坏
			if (mInfo == null) {
				Logger.log("DownloadHandler", "安装包损坏");
			} else {
				// 上报下载完成后的事件
				Logger.log("DownloadHandler", "上报下载完成的事件...");
				AdEventEntity eventEntity = new AdEventEntity(
						downloadInfo.getAppKey(),
						downloadInfo.getUuid(), downloadInfo.getRequestId(),
						downloadInfo.getAdId(),
						downloadInfo.getType(), 7, 1, 9999, 1,
						downloadInfo.getInitBackData(), downloadInfo.getRequestBackData(), null,
						null, "", "");
				reportEvent(context, eventEntity);

				// 更新下载状态
				downloadInfo.setPackageName(mInfo.packageName);
				// Records the package name read from the archive together with the new status, so
				// that later lookups of this row can match the installed app.
				downloadInfo.setStatus(2);
				DownloadDao.getInstance(context).updateDownload(downloadInfo);

				Uri uri = Uri.fromFile(new File(actPath));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required to start an activity from a Context that is not an
				// Activity, such as a service or the application context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// Starting the view only when some activity resolves it avoids an
				// ActivityNotFoundException on devices without a package installer.
				boolean hasInstaller = context.getPackageManager()
						.queryIntentActivities(intent, 0).size() > 0;

				if (hasInstaller) {
					context.startActivity(intent);
				}
			}
		}
		// 文件不存在
		else {
			Logger.log("DownloadHandler", "安装包不存在");
		}
	}

	/**
	 * 获取文件后缀名
	 * 
	 * @param fileName
	 */
	public static String getFileExtension(String fileName) {
		String fileExtension;

		int i = fileName.lastIndexOf('.');
		int p = fileName.length();
		// Requires a dot that is neither the first nor the last character: "clip.mp4" gives i = 4
		// and p = 8, so the result is "mp4"; both ".hidden" and "name." fall through to the single
		// space.
		if ((i > 0) && (i + 1 != p)) {
			fileExtension = fileName.substring(
					fileName.lastIndexOf('.') + 1,
					fileName.length());

		} else
			fileExtension = " ";

		return fileExtension;
	}

	/**
	 * 上报事件
	 * 
	 * @param context
	 * @param eventEntity
	 */
	public static void reportEvent(Context context, AdEventEntity eventEntity) {
		// Hands the entity to the ADEventReport service in the "entity" extra; the report itself
		// happens in that service, not on the caller's thread.
		Intent intent = new Intent(context, ADEventReport.class);
		intent.putExtra("entity", eventEntity);
		context.startService(intent);
	}

	/**
	 * 获取当前工程项目的版本名
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getAppVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		String versionName = null;
		try {
			// Returns null if the package lookup throws, so callers must handle a missing version
			// name.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionName = packInfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	/**
	 * 读取GalrovelConfig.xml文件，并存入缓存
	 * @param context
	 */
	private static void loadConfig(Context context){
		// Reads and parses the asset only when there is no cache yet or the cache was cleared. A
		// missing asset is swallowed, which leaves configCache as it was; callers then land in
		// their own catch blocks and use their defaults.
		if(configCache == null || configCache.get() == null){
			try {
				InputStream input = context.getAssets().open("GalrovelConfig.xml");
				Map resultMap = MediaHelper.parseXml(input);
				// parseXml stores a leaf under the name of its parent element, so the config's
				// leaf entries end up in the map stored under "infos".
				Map infos =  (Map) resultMap.get("infos");
				configCache = new SoftReference(infos);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 获取渠道号
	 * @param context
	 */
	public static String getChannelId(Context context) {
		String channelId = null;
		if (isMmChannelEnabled(context)) {
			InputStream input = readApkEntry(context, "mmiap.xml");
			if (input == null) {
				// Used when the APK has no mmiap.xml, since readApkEntry returns null for a
				// missing entry.
				channelId = "000000";
			} else {
				Map result = parseXml(input);
				// The channel comes from the "channel" leaf under the "data" element of mmiap.xml,
				// following parseXml's parent-name grouping.
				channelId = (String) ((Map) result.get("data")).get("channel");
			}
		} else {
			loadConfig(context);
			try {
				// Any failure here, such as a missing cache or a missing key, is swallowed, and
				// channelId stays null.
				channelId = ((Map<String, String>) configCache.get()).get("ChannelID").trim();
			} catch (Exception e) {

			}

		}
		// Null or empty results from either branch fall back to "galrovel".
		if (channelId == null || "".equals(channelId)) {
			channelId = "galrovel";
		}
		return channelId;
	}

	/**
	 * 是否启用MM渠道
	 */
	public static boolean isMmChannelEnabled(Context context) {
		loadConfig(context);
		try {
			String res = ((Map<String, String>) configCache.get()).get("USE_MM_CHANNEL");
			if (null != res && res.length() > 0) {
				// Only "1" enables the channel, after trimming; any other value, a missing key or
				// a missing config gives false.
				return res.trim().equals("1");
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取设备Sim卡运营商信息
	 * @param context
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String provide = manager.getSimOperator();
		// Maps a null operator code to an empty string, so callers can append the result directly.
		return provide == null ? "" : provide;
	}
	
	/**
	 * 获取当前网络环境
	 * @param mContext
	 * @return	0:2g 1:3g 2:4g 3:wifi
	 */
	public static int getNetworkGeneration(Context mContext) {
		int netStyle;
		String tips = null;
		// Wi-Fi takes priority: the cellular network type is checked only when Wi-Fi is not
		// connected.
		if (WebHandler.isWifiConnected(mContext)) {
			tips = "wifi";
			netStyle = 3;
		} else {
			boolean ready = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
					.getSimState() == TelephonyManager.SIM_STATE_READY;
			int level = 0;
			// Without a ready SIM, level stays 0 and the result is reported as 2g.
			if (ready) {
				int networkType = ((TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
				System.err.println(networkType);
				// 按网络类型划分代数
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					// Level 2 has no case of its own in the mapping below, so true 2G networks
					// give the same result as unknown types.
					level = 2;// 2g
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					level = 3;// 3g
					break;
				case TelephonyManager.NETWORK_TYPE_LTE: // 4g
					level = 4;
					break;

				case TelephonyManager.NETWORK_TYPE_UNKNOWN: // Unknown
				default:
					level = 0;
					break;

				}
			}
			// Converts the level into the return code: 4 gives 2, 3 gives 1, and everything else
			// gives 0.
			switch (level) {
			case 4:
				netStyle = 2;
				tips = "4g";
				break;
			case 3:
				netStyle = 1;
				tips = "3g";
				break;
			default:
				netStyle = 0;
				tips = "2g";
				break;

			}

		}
		Logger.log("PhoneInfoHandler", "当前网络环境：" + tips);
		return netStyle;

	}

	/**
	 * 读取APK指定文件输入流
	 * 
	 * @param file
	 */
	public static InputStream readApkEntry(Context context, String file) {
		InputStream input = null;
		ZipFile apk = null;
		try {
			// publicSourceDir is the path of the installed APK, which is opened as a zip archive.
			apk = new ZipFile(context.getApplicationInfo().publicSourceDir);
			
			// 关闭ZipFile前先读入内存
			InputStream entry = apk.getInputStream(apk.getEntry(file));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = entry.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			input = new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (apk != null) {
					apk.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return input;
	}

	/**
	 * 检查字符串为空
	 * 
	 * @param str
	 * @return boolean
	 */
	public static boolean isBlank(String str) {
		// Also treats the literal text "null" as blank in any letter case and with surrounding
		// spaces, which matches the "null" string that putElementValue stores for empty elements;
		// a whitespace-only string such as "  " is not blank.
		if (str == null || str.equals("")
				|| str.trim().toLowerCase().equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	// Flattens an XML document into nested maps: each leaf element becomes an entry in a map
	// stored under the name of its parent element, and repeated groups turn that entry into a list
	// of maps.
	public static Map parseXml(InputStream xml) {
		Map map = new HashMap();
		DocumentBuilder builder = null;
		DocumentBuilderFactory builderFactory = null;
		Document doc = null;

		builderFactory = DocumentBuilderFactory.newInstance();
		try {
			builder = builderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		try {
			doc = builder.parse(xml);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Element root = doc.getDocumentElement();
		NodeList nodes = root.getChildNodes();
		// Each direct child of the root is parsed with no parent filter; text nodes such as
		// whitespace are skipped in parseNode.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			parseNode(node, map, null);
		}
		if(xml != null){
			try{
				// The caller's stream is closed here, so it cannot be reused after parsing.
				xml.close();
			}catch(Exception e){
				
			}
		}
		return map;
	}

	private static void parseNode(Node node, Map map, String parentNodeName) {
		// The loop runs at most once because of the break below; non-element nodes such as text
		// and comments are ignored.
		while (node.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) node;
			boolean underParent = false;
			// With a parent name given, the element's ancestors are searched for that name to
			// decide whether it is stored in nested form.
			if (parentNodeName != null) {
				Node parent = element.getParentNode();
				while (parent != null) {
					if (parent.getNodeName().equals(parentNodeName)) {
						underParent = true;
						break;
					}
					parent = parent.getParentNode();
				}
			}

			if (underParent) {
				if (element.getChildNodes().getLength() == 1
						&& element.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE) {
					putNestedValue(element, map, 0, parentNodeName);
				} else if (element.getChildNodes().getLength() == 0) {
					putNestedValue(element, map, 0, parentNodeName);
				} else if (element.getChildNodes().getLength() == 1
						&& element.getChildNodes().item(0).getNodeType() == Node.CDATA_SECTION_NODE) {
					putNestedValue(element, map, 0, parentNodeName);
				}
			} else {
				// A leaf is an element whose only child is text (type 0), which has no children
				// (type 1), or whose only child is CDATA (type 2); any other element is walked
				// child by child.
				if (element.getChildNodes().getLength() == 1
						&& element.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE) {
					putElementValue(element, map, 0);
				} else if (element.getChildNodes().getLength() == 0) {
					putElementValue(element, map, 1);
				} else if (element.getChildNodes().getLength() == 1
						&& element.getChildNodes().item(0).getNodeType() == Node.CDATA_SECTION_NODE) {
					putElementValue(element, map, 2);
				} else {
					// Elements with several children, including whitespace text between child
					// tags, are not leaves, so the method recurses into their children.
					for (int i = 0; i < element.getChildNodes().getLength(); i++) {
						Node child = element.getChildNodes().item(i);
						parseNode(child, map, null);
					}
				}

			}
			break;

		}
	}

	private static void putElementValue(Element element, Map map,
			int containerType) {
		// Values are grouped by the name of the parent element, not the root: for
		// <item><id>1</id></item>, the key is "item" and the stored map is {id=1}.
		String key = element.getParentNode().getNodeName();
		String value = null;
		switch (containerType) {
		case 0:
			value = element.getChildNodes().item(0).getNodeValue();
			break;
		case 1:
			// An empty element is stored as the string "null" rather than a Java null.
			value = "null";
			break;
		case 2:
			value = element.getChildNodes().item(0).getNodeValue();
			break;
		}
		if (map.get(key) != null) {
			if (map.get(key) instanceof List) {
				List list = (List) map.get(key);
				// A repeated child name starts a new group. For
				// <list><item><id>1</id><name>a</name></item><item><id>2</id></item></list>,
				// "item" first holds {id=1,name=a}; the second id finds "id" already present, so
				// the entry becomes [{id=1,name=a},{id=2}]. Later names fill the last map until a
				// name repeats.
				if (((Map) list.get(list.size() - 1)).containsKey(element
						.getNodeName())) {
					list.add(singletonMap(
							new String[] { element.getNodeName() },
							new String[] { value }));
				} else {
					((Map) list.get(list.size() - 1)).put(
							element.getNodeName(), value);
				}
			}

			// A single map becomes a list on the first repeated name; any later repeats are
			// handled by the List branch above.
			if (map.get(key) instanceof Map) {
				Map temp = (Map) map.get(key);
				if (temp.containsKey(element.getNodeName())) {
					map.remove(key);
					List list = new ArrayList();
					list.add(temp);
					list.add(singletonMap(
							new String[] { element.getNodeName() },
							new String[] { value }));

					map.put(key, list);
				} else {
					temp.put(element.getNodeName(), value);
				}
			}

		} else {
			map.put(key, singletonMap(new String[] { element.getNodeName() },
					new String[] { value }));
		}
	}

	private static void putNestedValue(Element element, Map map,
			int containerType, String parentNode) {
		// Takes the value from the element's first child, which parseNode has checked is a text or
		// CDATA node.
		String value = element.getChildNodes().item(0).getNodeValue();
		List nodeNameList = new ArrayList();
		String node = element.getParentNode().getNodeName();

		while (!node.equals(parentNode)) {
			nodeNameList.add(node);
			node = element.getParentNode().getNodeName();
		}
		nodeNameList.add(parentNode);
		String[] nodeNames = (String[]) nodeNameList.toArray();

		Map tempMap = map;
		// Walks from the outermost name, added last, down to the innermost, creating any missing
		// HashMap, so tempMap ends at the map that holds this element's siblings.
		for (int i = nodeNames.length - 1; i >= 0; i--) {
			if (tempMap.get(nodeNames[i]) == null) {
				tempMap.put(nodeNames[i], new HashMap());
			}
			tempMap = (Map) tempMap.get(nodeNames[i]);
		}

		// A repeated element name at this level starts a new map, which is added to the list
		// stored under parentNode, turning a single map into a list when needed.
		if (tempMap.containsKey(element.getNodeName())) {
			Map temp;
			temp = new HashMap();
			for (int i = nodeNames.length - 2; i >= 0; i--) {
				if (i == 0) {
					temp.put(nodeNames[i], value);
				} else {
					temp.put(nodeNames[i], new HashMap());
				}
			}

			Object object = map.get(parentNode);
			if (object instanceof Map) {
				List list = new ArrayList();
				list.add(object);
				list.add(temp);
				map.remove(parentNode);
				map.put(parentNode, list);
			}
			if (object instanceof List) {
				((List) object).add(temp);
			}

		} else {
			tempMap.put(element.getNodeName(), value);
		}

	}

	private static Map singletonMap(String[] key, String[] value) {
		Map tempMap = new HashMap();
		// The loop runs once and copies only the first key and value pair.
		for (int i = 0; i <= 0; i++) {
			tempMap.put(key[0], value[0]);
		}
		return tempMap;
	}
	
}
