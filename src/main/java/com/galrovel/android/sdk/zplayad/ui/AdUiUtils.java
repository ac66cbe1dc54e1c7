package com.galrovel.android.sdk.zplayad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrovel.android.sdk.zplayad.common.AdLog;
import com.galrovel.android.sdk.zplayad.core.download.DownloadRecord;
import com.galrovel.android.sdk.zplayad.common.request.NetworkUtils;
import com.galrovel.android.sdk.zplayad.storage.AdStore;
import com.galrovel.android.sdk.zplayad.entity.AdEventEntity;
import com.galrovel.android.sdk.zplayad.module.service.ADEventReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The Class AdUiUtils.
 */
public class AdUiUtils {
	
	/**
	 * Load png drawable.
	 *
	 * @param assetName the asset name
	 * @param context the context
	 * @return the drawable
	 */
	public static Drawable loadPngDrawable(String assetName, Context context) {
		try {
			InputStream in = context.getAssets().open(assetName + ".png");
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			// A plain PNG carries no nine-patch chunk and falls through to a BitmapDrawable; only
			// assets compiled as .9 images have one.
			byte[] chunk = b.getNinePatchChunk();
			boolean result = NinePatch.isNinePatchChunk(chunk);// 判断图片是否为.9图
			if (result) {
				return new NinePatchDrawable(
						context.getResources(), b, chunk, new Rect(), null);
			}
			return new BitmapDrawable(context.getResources(), b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing or unreadable asset returns null, and createStateDrawable passes that null on
		// as a state drawable.
		return null;
	}

	/**
	 * Creates the state drawable.
	 *
	 * @param name the name
	 * @param context the context
	 * @return the state list drawable
	 */
	public static StateListDrawable createStateDrawable(String name,
			Context context) {
		StateListDrawable stateDrawable = new StateListDrawable();
		Drawable pressedDrawable = loadPngDrawable(name + "_pressed", context);

		Drawable normalDrawable = loadPngDrawable(name + "_normal", context);

		stateDrawable.addState(StateSetView.getPressedStateSet(), pressedDrawable);
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state. The normal drawable must therefore be added after the pressed one, or the pressed
		// image would never show.
		stateDrawable.addState(StateSetView.getEmptyStateSet(), normalDrawable);
		return stateDrawable;
	}
	
	/** The Request id. */
	private String RequestId;
	
	/** The Request back data. */
	private String RequestBackData;
	
	/** The Ad id. */
	private String AdId;
	
	/** The Width. */
	private int Width;
	
	/** The Height. */
	private int Height;
	
	/** The Html. */
	private String Html;
	
	/** The Click url. */
	private String ClickUrl;
	
	/** The Display tracker url. */
	private String DisplayTrackerUrl;
	
	/** The Click tracker url. */
	private String ClickTrackerUrl;
	
	/** The Click type. */
	private int ClickType;
	
	/** The Server support. */
	private int ServerSupport;

	/**
	 * Gets the request id.
	 *
	 * @return the request id
	 */
	public String getRequestId() {
		return RequestId;
	}

	/**
	 * Sets the request id.
	 *
	 * @param requestId the new request id
	 */
	public void setRequestId(String requestId) {
		RequestId = requestId;
	}

	/**
	 * Gets the request back data.
	 *
	 * @return the request back data
	 */
	public String getRequestBackData() {
		return RequestBackData;
	}

	/**
	 * Sets the request back data.
	 *
	 * @param requestBackData the new request back data
	 */
	public void setRequestBackData(String requestBackData) {
		RequestBackData = requestBackData;
	}

	/**
	 * Gets the ad id.
	 *
	 * @return the ad id
	 */
	public String getAdId() {
		return AdId;
	}

	/**
	 * Sets the ad id.
	 *
	 * @param adId the new ad id
	 */
	public void setAdId(String adId) {
		AdId = adId;
	}

	/**
	 * Gets the width.
	 *
	 * @return the width
	 */
	public int getWidth() {
		return Width;
	}

	/**
	 * Sets the width.
	 *
	 * @param width the new width
	 */
	public void setWidth(int width) {
		Width = width;
	}

	/**
	 * Gets the height.
	 *
	 * @return the height
	 */
	public int getHeight() {
		return Height;
	}

	/**
	 * Sets the height.
	 *
	 * @param height the new height
	 */
	public void setHeight(int height) {
		Height = height;
	}

	/**
	 * Gets the html.
	 *
	 * @return the html
	 */
	public String getHtml() {
		return Html;
	}

	/**
	 * Sets the html.
	 *
	 * @param html the new html
	 */
	public void setHtml(String html) {
		Html = html;
	}

	/**
	 * Gets the click url.
	 *
	 * @return the click url
	 */
	public String getClickUrl() {
		return ClickUrl;
	}

	/**
	 * Sets the click url.
	 *
	 * @param clickUrl the new click url
	 */
	public void setClickUrl(String clickUrl) {
		ClickUrl = clickUrl;
	}

	/**
	 * Gets the display tracker url.
	 *
	 * @return the display tracker url
	 */
	public String getDisplayTrackerUrl() {
		return DisplayTrackerUrl;
	}

	/**
	 * Sets the display tracker url.
	 *
	 * @param displayTrackerUrl the new display tracker url
	 */
	public void setDisplayTrackerUrl(String displayTrackerUrl) {
		DisplayTrackerUrl = displayTrackerUrl;
	}

	/**
	 * Gets the click tracker url.
	 *
	 * @return the click tracker url
	 */
	public String getClickTrackerUrl() {
		return ClickTrackerUrl;
	}

	/**
	 * Sets the click tracker url.
	 *
	 * @param clickTrackerUrl the new click tracker url
	 */
	public void setClickTrackerUrl(String clickTrackerUrl) {
		ClickTrackerUrl = clickTrackerUrl;
	}

	/**
	 * Gets the click type.
	 *
	 * @return the click type
	 */
	public int getClickType() {
		return ClickType;
	}

	/**
	 * Sets the click type.
	 *
	 * @param clickType the new click type
	 */
	public void setClickType(int clickType) {
		ClickType = clickType;
	}

	/**
	 * Gets the server support.
	 *
	 * @return the server support
	 */
	public int getServerSupport() {
		return ServerSupport;
	}

	/**
	 * Sets the server support.
	 *
	 * @param serverSupport the new server support
	 */
	public void setServerSupport(int serverSupport) {
		ServerSupport = serverSupport;
	}

	/**
	 * 创建全屏显示的Dialog.
	 *
	 * @param activity the activity
	 * @return the dialog
	 */
	public static Dialog createFullscreenDialog(Activity activity) {
		Dialog fullscreenDialog;
		// The dialog theme follows the activity's FLAG_FULLSCREEN, so the status bar looks the
		// same while the dialog is up.
		final boolean fullscreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

		if (fullscreen) {
			fullscreenDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		} else {
			fullscreenDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		}
		
		// Touches outside do not dismiss the dialog; the back key can still cancel it unless
		// setCancelable(false) is also called.
		fullscreenDialog.setCanceledOnTouchOutside(false);

		return fullscreenDialog;
	}

	/**
	 * Checks if is portrait.
	 *
	 * @param context the context
	 * @return 1 if this phone is portrait display; else 0;
	 */
	public static int isPortrait(Context context) {
		// Any orientation other than landscape, including undefined or square, counts as portrait
		// and returns 1.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1
				: 0;
	}

	/**
	 * Creates the web view.
	 *
	 * @param context the context
	 * @return the web view
	 */
	public static WebView createWebView(Context context) {
		WebView webview = new TouchWebView(context);

		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//使用不使用缓存。其实就是直接更新
		settings.setSupportZoom(false);//不支持缩放
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);

		//禁止显示网页的水平滚动条
		webview.setHorizontalScrollbarOverlay(false);
		webview.setHorizontalScrollBarEnabled(false);
		// The transparent background lets whatever is behind the WebView show around the ad
		// content.
		webview.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

		return webview;
	}
	
	/**
	 * DP转为px.
	 *
	 * @param context the context
	 * @param dpValue the dp value
	 * @return the int
	 */
	public static int dpToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for non-negative values: 3dp at
		// density 1.5 is 4.5 + 0.5 = 5px rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Install apk.
	 *
	 * @param context the context
	 * @param downloadId the download id
	 * @param path the path
	 * @param sendMessage the send message
	 */
	public static void installApk(Context context, String downloadId,
			String path, boolean sendMessage) {
		DownloadRecord record = AdStore.getInstance(context).queryDownload("downloadid", downloadId);

		File file = new File(path);
		// A file that is absent, or not a parsable package, is only logged. No event is reported
		// and the record is left unchanged.
		if (file.exists()) {
			String filePath = file.getAbsolutePath();
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageArchiveInfo(filePath,
							PackageManager.GET_ACTIVITIES);

			if (packageInfo == null) {
				AdLog.log("DownloadHandler", "安装包损坏");
				return;
			}
			AdLog.log("DownloadHandler", "上报下载完成的事件...");
			//下载完成事件上报
			AdEventEntity entity = new AdEventEntity(
					AdStore.getPrefString(context, "appKey"),
					AdStore.getPrefString(context, "uuid"),
					record.getRequestId(),
					record.getAdId(),
					4,
					1,
					9999,
					1,
					AdStore.getPrefString(context, "initBackData"),
					record.getRequestBackData(), null, null, null, 0L, 0L, 0, 0);
			// The download-complete event and status 2 are written before the installer is
			// launched, so they stand even if no installer activity exists.
			reportAdEvent(context, entity);
			record.setPackageName(packageInfo.packageName);
			record.setStatus(2);
			AdStore.getInstance(context).updateDownload(record);

			//判断是否包含apk，然后使用uri
			Uri uri = Uri.fromFile(new File(path));
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Required because the context may not be an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
			// Checking for a handler first avoids ActivityNotFoundException from startActivity.
			List<ResolveInfo> activities = context.getPackageManager()
					.queryIntentActivities(i, 0);
			boolean result = activities.size() > 0 ? true : false;
			if (result) {
				context.startActivity(i);
			}
		} else {
			AdLog.log("DownloadHandler", "安装包不存在");
		}

	}
	
	/**
	 * Report ad event.
	 *
	 * @param context the context
	 * @param entity the entity
	 */
	public static void reportAdEvent(Context context, AdEventEntity entity) {
		Intent intent = new Intent(context, ADEventReport.class);
		// The entity travels as an intent extra, so it must be Parcelable or Serializable.
		// startService returns at once, and ADEventReport does the reporting.
		intent.putExtra("entity", entity);
		context.startService(intent);
	}
	
	/**
	 * 获取客户端软件版本值
	 * 
	 * @param context
	 *            应用上下文对象Context
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		String version = null;
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo packageinfo = manager.getPackageInfo(
					context.getPackageName(), 0);
			version = packageinfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This is null when the package lookup fails.
		return version;
	}
	
	/** The config cache. */
	private static SoftReference configCache;

	/**
	 * Load config.
	 *
	 * @param context the context
	 */
	private static void loadConfig(Context context) {

		// The parsed config is held softly, so the collector may drop it and the next call parses
		// the asset again. If the asset cannot be opened, configCache stays as it was, possibly
		// null, which is why readers catch every exception.
		if (null == configCache || null == configCache.get()) {
			try {
				InputStream reader = context.getAssets().open(
						"GalrovelConfig.xml");
				Map properties = (Map) parseXml(reader).get("infos");
				configCache = new SoftReference(properties);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 获取客户端请求渠道编号.
	 *
	 * @param context the context
	 * @return 返回渠道ID值，未配置时返回"galrovel"
	 */
	public static String getChannelId(Context context) {
		String ret = null;
		// With the MM channel on, the channel comes from mmiap.xml inside the APK, or "000000"
		// when that entry cannot be read.
		if (isMmChannelEnabled(context)) {
			InputStream reader = openApkEntry(context, "mmiap.xml");
			if (reader == null)
				ret = "000000";
			else
				ret = (String) ((Map) parseXml(reader).get("data")).get("channel");
		} else {
			loadConfig(context);
			try {
				ret = ((String) ((Map) configCache.get()).get("ChannelID")).trim();
			} catch (Exception e) {
			}
		}
		// A missing and a blank channel both fall back to "galrovel".
		if (null == ret || "".equals(ret))
			return "galrovel";
		return ret;
	}

	/**
	 * Checks if is mm channel enabled.
	 *
	 * @param context the context
	 * @return 返回是否启动移动MM计费渠道.
	 */
	public static boolean isMmChannelEnabled(Context context) {
		loadConfig(context);
		try {
			String useMMChannel = (String) ((Map) configCache.get()).get("USE_MM_CHANNEL");
			if (useMMChannel != null && useMMChannel.length() > 0) {
				// Only "1" after trimming turns the channel on; absent, empty or other values mean
				// off.
				return useMMChannel.trim().equals("1") ? true : false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Gets the sim operator.
	 *
	 * @param context the context
	 * @return 返回三方运营商信息.
	 */
	public static String getSimOperator(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telManager.getSimOperator();
		//simOperator没有sim卡的情况下是null
		return simOperator == null ? "" : simOperator;
	}

	/**
	 * Gets the network type.
	 *
	 * @param context the context
	 * @return 返回0表示2g，1表示3g，2表示4g，3表示wifi
	 */
	public static int getNetworkType(Context context) {
		String iNetworkInfo = "2g";
		int ret = 0;
		// Wi-Fi is checked first and wins over any cellular type.
		if (NetworkUtils.isWifi(context)) {
			iNetworkInfo = "wifi";
			ret = 3;
		} else {
			//从sim确认info
			int iNetworkType = 3;
			// A SIM that is not ready yields 2g whatever the actual network.
			int simState = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
			//0表示未规标1表示无sim卡，2表示pin锁定，3表示puk锁定
			//4表示网络锁定，5表示准备就绪
			if (simState == TelephonyManager.SIM_STATE_READY) {
				TelephonyManager iPhoneManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				int iNetType = iPhoneManager.getNetworkType();
				System.err.println(iNetType);
				switch (iNetType) {
					//2G
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						iNetworkType = 2;
						break;
					//3G
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						break;
					case TelephonyManager.NETWORK_TYPE_LTE://LTE
						iNetworkType = 4;
						break;
					default:
						iNetworkType = 0;
				}
			} else
				iNetworkType = 0;
			// The internal code maps to the result: 3 becomes 1 (3g), 4 becomes 2 (4g), anything
			// else 0 (2g). HSPA therefore returns 1.
			switch (iNetworkType) {
				case 3:
					iNetworkInfo = "3g";
					ret = 1;
					break;
				case 4:
					iNetworkInfo = "4g";
					ret = 2;
					break;
				default:
					iNetworkInfo = "2g";
					ret = 0;
					break;
			}
		}
		AdLog.log("PhoneInfoHandler", "当前网络环境：" + iNetworkInfo);
		return ret;
	}

	/**
	 * Open apk entry.
	 *
	 * @param ctx the ctx
	 * @param name the name
	 * @return the input stream
	 */
	public static InputStream openApkEntry(Context ctx, String name) {
		// Any failure is swallowed and null is returned. The ZipFile is closed in finally on every
		// path.
		InputStream inputStream = null;
		ZipFile zf = null;
		try {
			zf = new ZipFile(ctx.getApplicationInfo().publicSourceDir);
			ZipEntry ze = zf.getEntry(name);
			InputStream entryStream = zf.getInputStream(ze);
			// 关闭ZipFile会同时关闭条目流，所以先把内容读入内存
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = entryStream.read(buffer)) != -1)
				out.write(buffer, 0, len);
			inputStream = new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (zf != null)
					zf.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return inputStream;
	}

	/**
	 * Checks if is empty.
	 *
	 * @param str the str
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		// The literal text "null", in any case and with surrounding whitespace, counts as empty,
		// matching what parseXml stores for empty elements. A blank "  " is not empty, because
		// trimming applies only to the "null" check.
		return str == null || str.equals("")
				|| str.trim().toLowerCase().equals("null");
	}


	/**
	 * 以map对象形式返回xml配置文件.
	 *
	 * @param is the is
	 * @return xml配置文件中的属性map对象
	 */
	public static Map parseXml(InputStream is) {
		// The result maps each parent tag to its leaf children, e.g.
		// <root><infos><ChannelID>x</ChannelID></infos></root> gives {infos={ChannelID=x}}.
		// loadConfig reads the "infos" entry.
		Map root = new HashMap();
		Document dom = null;
		Element docElement = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser does not support this feature, the exception is ignored and parsing
			// goes on with the parser's defaults.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		try {
			dom = builder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		docElement = dom.getDocumentElement();

		NodeList childNodes = docElement.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			//处理子节点，不会处理注释
			parseNode(childNodes.item(i), root, null);
		}

		try {
			// The stream is closed here, so callers must not reuse it.
			is.close();
		} catch (Exception e) {

		}
		return root;
	}

	/* 递归xml */
	/**
	 * Parse node.
	 *
	 * @param node the node
	 * @param root the root
	 * @param parentName the parent name
	 */
	private static void parseNode(Node node, Map root, String parentName) {
		// Text, comments and other non-element nodes, including whitespace between tags, are
		// skipped.
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return;

		Element e = (Element) node;
		boolean lastNode_isNestedNode = false;
		Node parent = e.getParentNode();
		while (parentName != null && parent != null) {
			//当前节点有父节点
			if (parent.getNodeName().equals(parentName)) {//this is a nested node.
				lastNode_isNestedNode = true;
				break;
			}
			parent = parent.getParentNode();
		}

		if (lastNode_isNestedNode) {
			if (e.getChildNodes().getLength() == 1 &&
					e.getChildNodes().item(0).getNodeType() == Node.TEXT_NODE) {
				putNestedValue(e, root, STYLE_NORMAL, parentName);
			} else if (e.getChildNodes().getLength() == 0) {
				//空子节点
				putNestedValue(e, root, STYLE_NORMAL, parentName);
			} else if (e.getChildNodes().getLength() == 1 &&
					e.getChildNodes().item(0).getNodeType() ==
							Node.CDATA_SECTION_NODE) {
				putNestedValue(e, root, STYLE_NORMAL, parentName);
			}
		} else {
			// An element counts as a leaf only with no children, or with exactly one child that is
			// text or CDATA. Text beside a CDATA section, or whitespace around a child element,
			// gives several children. The element is then recursed into and its text is dropped,
			// since only element nodes are processed.
			if (e.getChildNodes().getLength() == 1 &&
					e.getChildNodes().item(0).getNodeType() ==
							Node.TEXT_NODE) {
				putLeafValue(e, root, STYLE_NORMAL);
			} else if (e.getChildNodes().getLength() == 0) {
				putLeafValue(e, root, STYLE_NULL);
			} else if (e.getChildNodes().getLength() == 1 &&
					e.getChildNodes().item(0).getNodeType() ==
							Node.CDATA_SECTION_NODE) {
				putLeafValue(e, root, STYLE_CDATA);
			} else {
				//还有子节点
				for (int i = 0; i < e.getChildNodes().getLength(); i++) {
					parseNode(e.getChildNodes().item(i), root, null);
				}
			}
		}
	}

	/** The Constant STYLE_NULL. */
	private final static int STYLE_NULL = 1;
	
	/** The Constant STYLE_CDATA. */
	private final static int STYLE_CDATA = 2;
	
	/** The Constant STYLE_NORMAL. */
	private final static int STYLE_NORMAL = 0;

	/**
	 * Put leaf value.
	 *
	 * @param e the e
	 * @param root the root
	 * @param style the style
	 */
	private static void putLeafValue(Element e, Map root, int style) {
		// Values are keyed by the immediate parent's tag name only, so same-named parents anywhere
		// in the document share one entry.
		String currNode_parentNodeName = e.getParentNode().getNodeName();
		String nodeValue = null;
		switch (style) {
			case STYLE_NORMAL:
			case STYLE_CDATA:
				nodeValue = e.getChildNodes().item(0).getNodeValue();
				break;
			case STYLE_NULL:
				// Empty elements store the string "null", not a Java null; isEmpty treats that
				// string as empty.
				nodeValue = "null";
				break;
		}
		//子节点该点已经存在了
		if (root.get(currNode_parentNodeName) != null) {
			//子节点所点插入是列表，同类型作用节点
			if (root.get(currNode_parentNodeName) instanceof java.util.List) {
				List nodeList = (java.util.List) root.get(currNode_parentNodeName);
				// A tag name already present in the last map starts a new map in the list;
				// otherwise the name joins the last map. Two sibling <item> elements, each holding
				// <a> and <b>, thus become item -> [{a, b}, {a, b}].
				if (((Map) nodeList.get(nodeList.size() - 1)).containsKey(e.getNodeName()))
					nodeList.add(toMap(new String[]{e.getNodeName()}, new String[]{nodeValue}));
				else
					((Map) nodeList.get(nodeList.size() - 1)).put(e.getNodeName(), nodeValue);
			}
			//put节点已经被插入
			if (root.get(currNode_parentNodeName) instanceof java.util.Map) {
				Map tempMap = (Map) root.get(currNode_parentNodeName);
				// This is the second occurrence of a name under this parent. The single map is
				// replaced by a list holding it and a new one-entry map, e.g.
				// <p><a>1</a><a>2</a></p> gives p -> [{a=1}, {a=2}].
				if (tempMap.containsKey(e.getNodeName())) {
					root.remove(currNode_parentNodeName);
					List nodeList = new java.util.ArrayList();
					nodeList.add(tempMap);
					nodeList.add(toMap(new String[]{e.getNodeName()}, new String[]{nodeValue}));
					root.put(currNode_parentNodeName, nodeList);
				} else
					tempMap.put(e.getNodeName(), nodeValue);
			}
		} else
			root.put(e.getParentNode().getNodeName(), toMap(new String[]{e.getNodeName()}, new String[]{nodeValue}));
	}

	/**
	 * Put nested value.
	 *
	 * @param e the e
	 * @param root the root
	 * @param style the style
	 * @param parentNodeName the parent node name
	 */
	private static void putNestedValue(Element e, Map root, int style, String parentNodeName) {
		String nodeValue = e.getChildNodes().item(0).getNodeValue();
		List nodeList = new java.util.ArrayList();
		String tempName = e.getParentNode().getNodeName();
		while (!tempName.equals(parentNodeName)) {
			nodeList.add(tempName);
			tempName = e.getParentNode().getNodeName();
		}
		nodeList.add(parentNodeName);
		String[] r = (String[]) nodeList.toArray();
		Map tempMap = root;

		//根据名称倒序构建节点(其中最后一个节点表示父节点)
		for (int i = r.length - 1; i >= 0; i--) {
			//复合值
			if (tempMap.get(r[i]) == null)
				tempMap.put(r[i], new HashMap());
			tempMap = (Map) tempMap.get(r[i]);
		}

		if (tempMap.containsKey(e.getNodeName())) {
			Map tempMap2 = new HashMap();
			for (int i = r.length - 2; i >= 0; i--) {
				if (i == 0)
					tempMap2.put(r[i], nodeValue);
				else
					tempMap2.put(r[i], new HashMap());
			}
			Object obj = root.get(parentNodeName);
			if (obj instanceof java.util.Map) {
				List<Map> objList = new java.util.ArrayList<Map>();
				objList.add((Map) obj);
				objList.add(tempMap2);
				root.remove(parentNodeName);
				root.put(parentNodeName, objList);
			}
			if (obj instanceof java.util.List) {
				((List) obj).add(tempMap2);
			}
		} else {
			tempMap.put(e.getNodeName(), nodeValue);
		}
	}

	/**
	 * To map.
	 *
	 * @param name the name
	 * @param value the value
	 * @return the map
	 */
	private static Map toMap(String[] name, String[] value) {
		Map tempMap = new HashMap();
		// Only the first name/value pair is stored; every caller passes one-element arrays.
		for (int i = 0; i <= 0; i++) {
			tempMap.put(name[0], value[0]);
		}
		return tempMap;
	}

}
