/*
 * Fetches, displays and reports a full-screen interstitial promotion. analysisAdsList parses a
 * JSON description, downloads the background, confirm and cancel images one after another, and
 * signals onPrepared once all three have arrived. show then builds a landscape or portrait Dialog
 * on the UI thread, sized from the display metrics. Showing the dialog posts a signed show report;
 * taps on the image or buttons post a signed click report, may open the download link in a
 * browser, and close the dialog. Outcomes reach the listener as callbacks, often with a string
 * status code, and close clears the bitmaps, so analysisAdsList must run again before the next
 * show.
 */
package com.galrovel.android.sdk.promo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;
import com.galrovel.android.sdk.promo.constants.Constants;
import com.galrovel.android.sdk.promo.utils.DeviceInfoHandler;
import com.galrovel.android.sdk.promo.utils.Encrypter;
import com.galrovel.android.sdk.promo.utils.HttpHelper;
import com.galrovel.android.sdk.promo.utils.IHttpHelperListener;
import com.galrovel.android.sdk.promo.utils.IdentifierGetter;
import com.galrovel.android.sdk.promo.utils.PhoneInfoHandler;
import com.galrovel.android.sdk.promo.utils.UUIDHandler;
import com.galrovel.android.sdk.promo.utils.GalrovelUtils;
import com.galrovel.android.sdk.promo.utils.json.JSONParser;

import org.json.JSONObject;

public class InterstitialViewBase implements View.OnClickListener, DialogInterface.OnDismissListener,DialogInterface.OnKeyListener{
	private RelativeLayout layout = null;
	public Dialog dialog_portrait;
	public Dialog dialog_landscape;
	
	private String curAppID = null;
	
	/**
	 * Orientation code set in the constructor: "1" selects the landscape dialog and "2" the
	 * portrait one. close uses the same value to pick which dialog to dismiss, treating anything
	 * but "1" as portrait.
	 */
	private String showType = "1";
	private String resourceType = null;
	private String link = null;
	private String bgImgURL = null;//背景图片地址
	private String confirmImgURL = null;//确认按钮地址
	private String cancelImgURL = null;//取消按钮地址
	
	/**
	 * Decoded images. draw refuses to show unless all three are non-null, and onGalrovelRelease
	 * clears them.
	 */
	private Bitmap bgImg = null;//背景图片
	private Bitmap confirmImg = null;//确认按钮
	private Bitmap cancelImg = null;//取消按钮
	
	/**
	 * Replaced by the views of each newly inflated layout; onClick tells taps apart by comparing
	 * identity against these.
	 */
	private ImageView bgImage;
	private ImageView confirm;
	private ImageView cancel;
	
	private Activity activity;
	
	private GalrovelAdvEventListener advEventListener = null;
	
	/**
	 * Subclasses can reassign these to inflate another layout and to accept another resourceType
	 * value in analysisAdsList.
	 */
	protected String layoutName = "galrovel_interstitial";//布局名
	protected String adResourceType = "1";//本类处理的资源类型
	
	public InterstitialViewBase(Activity activity,GalrovelAdvEventListener advEventListener) {
		this.activity = activity;
		this.advEventListener = advEventListener;
		/*根据屏幕方向设置资源类型*/
		showType  = PhoneInfoHandler.getScreenOrientation(activity);
	}
	
	// 分析相关数据.
	public boolean analysisAdsList(String jsonContent) {
		// A null payload starts no download and fires no callback; like every other path, the
		// method still returns true.
		if(jsonContent == null) return true;
		//json数据为:
		//{'download':'','show':'','buttonOk':'',"buttonCancel":'',"resourceType":'',"pushKey":''}
		try {
			JSONObject jsonObject = JSONParser.buildJSON(jsonContent);
			if (jsonObject != null) {
				link = JSONParser.getValueFromJSONObject(jsonObject, "download");
				bgImgURL = JSONParser.getValueFromJSONObject(jsonObject, "show");
				confirmImgURL = JSONParser.getValueFromJSONObject(jsonObject, "buttonOk");
				cancelImgURL = JSONParser.getValueFromJSONObject(jsonObject, "buttonCancel");
				curAppID = JSONParser.getValueFromJSONObject(jsonObject, "pushKey");
				resourceType = JSONParser.getValueFromJSONObject(jsonObject, "resourceType");
				// 依次下载背景图、确认按钮和取消按钮
				if(resourceType != null && resourceType.equals(adResourceType)){
					// Only a payload whose resourceType equals adResourceType is loaded; otherwise
					// the fields are set but no download and no callback happen. The downloads are
					// nested so they run strictly in order (background, confirm, cancel), and
					// onPrepared fires only after the cancel image arrives. A failure at any step
					// reports "2002" and stops the chain.
					HttpHelper.createHttpHelper().getContentFromUrl(bgImgURL,false,new IHttpHelperListener() {
						
						@Override
						public void onSuccess(byte[] data) {
							bgImg = null;
							// decodeByteArray yields null for bytes that aren't an image; the
							// chain still continues, and draw later catches the null with "2012".
							bgImg = BitmapFactory.decodeByteArray(data, 0, data.length);
							HttpHelper.createHttpHelper().getContentFromUrl(confirmImgURL,false,new IHttpHelperListener() {
								
								@Override
								public void onSuccess(byte[] data) {
									confirmImg = BitmapFactory.decodeByteArray(data, 0, data.length);
									HttpHelper.createHttpHelper().getContentFromUrl(cancelImgURL,false,new IHttpHelperListener() {
										
										@Override
										public void onSuccess(byte[] data) {
											cancelImg = BitmapFactory.decodeByteArray(data, 0, data.length);
											if (advEventListener != null) {
												advEventListener.onPrepared();
											}
										}
										
										@Override
										public void onFail(byte[] data) {
											if (advEventListener != null) {
												advEventListener.onPreparedFail("2002");
											}
										}
									});
								}
								
								@Override
								public void onFail(byte[] data) {
									if (advEventListener != null) {
										advEventListener.onPreparedFail("2002");
									}
								}
							});
						}
						
						@Override
						public void onFail(byte[] data) {
							if (advEventListener != null) {
								advEventListener.onPreparedFail("2002");
							}
						}
					});
				}
			}
		} catch (Exception e) {
			// Exceptions thrown while this method runs, such as from a malformed payload, are
			// reported as "2003".
			if (advEventListener != null) {
				advEventListener.onPreparedFail("2003");
			}
		}
		return true;
	}
	
	public void close(){
		if(showType.equals("1")){
			dialog_landscape.dismiss();
		}else {
			dialog_portrait.dismiss();
		}
		onGalrovelRelease();
	}
	
	private void draw(Activity activity){
		if(bgImg == null || confirmImg == null || cancelImg == null){
			if (advEventListener != null) {
				advEventListener.onShowFail("2012");
			}
			return;
		}
		// Any showType other than "1" or "2" shows nothing and fires no callback.
		if(showType != null && showType.equals("1")){
			showLandscapeDialog(activity);
		}else if (showType != null && showType.equals("2")) {
			showDialog(activity);//竖版
		}
	}
	
	public void show(final Activity activity){
		// Views and dialogs must be created on the UI thread, so drawing is posted there whatever
		// thread calls show.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				draw(activity);
			}
		});
	}
	
	//横版
	private void showLandscapeDialog(Activity activity){
		/*根据屏幕信息规范按钮大小*/
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		// Scale factor against a 720-pixel-wide reference, used for the border, the margins and
		// the fallback button width.
		double screenWidth_720 = screenWidth / 720.0;
		double image_ratio = 1.6021505376344085;//图片长宽比;
		double screen_ration = screenWidth/(double)screenHeigh;
		
		/*Dialog*/
		dialog_landscape = new Dialog(activity,IdentifierGetter.getStyleIdentifier(activity, "galrovel_promo_dialogFull"));
		dialog_landscape.setOnKeyListener(this);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View contentView = layoutInflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, layoutName), null);
		
		//背景图片
		bgImage = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_bg"));
		RelativeLayout.LayoutParams bg_Params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
		
		int image_height = 0;
		// The background keeps the image_ratio width-to-height proportion and leaves a border of
		// 40 scaled units. Worked example at 1920x1080: the scale is 2.667 and the screen ratio of
		// 1.778 exceeds image_ratio, so height = 1080 - 106.7 = 973 and width = 973.3 x 1.602 =
		// 1559. A narrower screen instead fits the width and derives the height from it.
		if(screen_ration > image_ratio){//图片宽余
			image_height = (int) (screenHeigh - 40*screenWidth_720);
			bg_Params.height = (int) (screenHeigh - 40*screenWidth_720);
			bg_Params.width = (int) ((screenHeigh - 40*screenWidth_720)*image_ratio);
		}else {//图片高余
			image_height = (int) ((screenWidth - 40*screenWidth_720)/image_ratio);
			bg_Params.height = (int) ((screenWidth - 40*screenWidth_720)/image_ratio);
			bg_Params.width = (int) (screenWidth - 40*screenWidth_720);
		}
		bgImage.setLayoutParams(bg_Params);
		bgImage.setImageBitmap(bgImg);
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bgImage.setOnClickListener(this);
		
		//确认按钮
		confirm = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_ok"));
		RelativeLayout.LayoutParams confirm_Params = (RelativeLayout.LayoutParams) confirm.getLayoutParams();
		// Buttons are squares of 10% of the image height, 97 pixels in the example above. The
		// fallback applies only when the computed height truncates to 0, and it sets just the
		// width.
		if(image_height != 0){
			confirm_Params.width = (int) (image_height * 0.1);
			confirm_Params.height = (int) (image_height * 0.1);
		}else {
			confirm_Params.width = (int) (40*screenWidth_720);
		}
		// Gives right and bottom margins of 10 scaled units, 26 pixels at 1920 wide.
		confirm_Params.setMargins(0, 0, (int) (10*screenWidth_720), (int) (10*screenWidth_720));
		confirm.setLayoutParams(confirm_Params);
		confirm.setImageBitmap(confirmImg);
		confirm.setOnClickListener(this);
		
		//取消按钮
		cancel = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_cancel"));
		RelativeLayout.LayoutParams cancel_Params = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
		if(image_height != 0){
			cancel_Params.width = (int) (image_height * 0.1);
			cancel_Params.height = (int) (image_height * 0.1);
		}else {
			cancel_Params.width = (int) (40*screenWidth_720);
		}
		// Mirrors the confirm margins on the left and bottom.
		cancel_Params.setMargins((int) (10*screenWidth_720), 0, 0, (int) (10*screenWidth_720));
		cancel.setImageBitmap(cancelImg);
		cancel.setLayoutParams(cancel_Params);
		cancel.setOnClickListener(this);
		

		dialog_landscape.setContentView(contentView);
		// Showing is followed at once by the show report, whose reply decides between onExposure
		// and onShowFail.
		dialog_landscape.show();
		/*上报展示*/
		galrovelReportedShow();
	}
	
	//竖版
	private void showDialog(Activity activity){
		/*根据屏幕信息规范按钮大小*/
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		double screenWidth_720 = screenWidth / (double)720;
		
		/*Dialog*/
		dialog_portrait = new Dialog(activity,IdentifierGetter.getStyleIdentifier(activity, "galrovel_promo_dialogFull"));
		dialog_portrait.setOnKeyListener(this);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View contentView = layoutInflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, layoutName), null);
		
		//背景图片
		bgImage = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_bg"));
		RelativeLayout.LayoutParams bg_Params = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
		// Unlike the landscape path, the portrait size comes from DeviceInfoHandler, read here as
		// width at index 0 and height at index 1.
		float[] imageSize = DeviceInfoHandler.getAdaptationSize(activity, showType);
		int image_width = (int) imageSize[0];
		bg_Params.height = (int) imageSize[1];
		bg_Params.width = (int) imageSize[0];
		bgImage.setLayoutParams(bg_Params);
		bgImage.setImageBitmap(bgImg);
		bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bgImage.setOnClickListener(this);
		
		//确认按钮
		confirm = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_ok"));
		RelativeLayout.LayoutParams confirm_Params = (RelativeLayout.LayoutParams) confirm.getLayoutParams();
		// Portrait buttons are 10% of the image width, e.g. 60 pixels for a 600-pixel-wide image.
		if(image_width != 0){
			confirm_Params.width = (int) (image_width * 0.1);
			confirm_Params.height = (int) (image_width * 0.1);
		}else {
			confirm_Params.width = (int) (40*screenWidth_720);
		}
		confirm_Params.setMargins(0, 0, (int) (10*screenWidth_720), (int) (10*screenWidth_720));
		confirm.setLayoutParams(confirm_Params);
		confirm.setImageBitmap(confirmImg);
		confirm.setOnClickListener(this);
		
		//取消按钮
		cancel = (ImageView) contentView.findViewById(IdentifierGetter.getIDIndentifier(activity, "galrovel_push_cancel"));
		RelativeLayout.LayoutParams cancel_Params = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
		if(image_width != 0){
			cancel_Params.width = (int) (image_width * 0.1);
			cancel_Params.height = (int) (image_width * 0.1);
		}else {
			cancel_Params.width = (int) (40*screenWidth_720);
		}
		cancel_Params.setMargins((int) (10*screenWidth_720), 0, 0, (int) (10*screenWidth_720));
		cancel.setImageBitmap(cancelImg);
		cancel.setLayoutParams(cancel_Params);
		cancel.setOnClickListener(this);
		

		dialog_portrait.setContentView(contentView);
		dialog_portrait.show();
		/*上报展示*/
		galrovelReportedShow();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
		}
		
	}
	
	/**
	 * Drops the bitmap references, so a later show fails with "2012" until new images are
	 * prepared.
	 */
	public void onGalrovelRelease() {
		bgImg = null;
		confirmImg = null;
		cancelImg = null;
	}

	@Override
	public void onClick(View v) {
		// A tap on the background image acts exactly like the confirm button.
		if (v == bgImage) {//点击图片跳转
			galrovelReportedClick("ok");
			download();
			close();
		} else if (v == confirm) {//确定跳转
			galrovelReportedClick("ok");
			download();
			close();
		} else if (v == cancel) {//取消退出
			// Cancel notifies onClosed before reporting; the ok paths never call onClosed, only
			// onClicked from download.
			if (advEventListener != null) {
				advEventListener.onClosed();
			}
			galrovelReportedClick("cancel");
			close();
		}
		
	}
	
	/*
	 * 上报所选按钮
	 */
	public void galrovelReportedClick(final String buttonType){
		// The click report carries buttonType, master, push, time and uuid, followed by a sign
		// over those fields.
		final String AppKey = GalrovelUtils.getMetaDataValueFromManifest(activity, "Galrovel_AppKey");
		final String UID = UUIDHandler.getUUID(activity);
		String AppSecret = GalrovelUtils.getMetaDataValueFromManifest(activity, "Galrovel_AppSecret");
		final String serverKey = GalrovelUtils.getServerKey();
		// Seconds since the epoch; the same value goes into the form and into the signature.
		long time = (int) (System.currentTimeMillis() / 1000);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.addValue("buttonType", buttonType);
		httpHelper.addValue("master", AppKey);
		httpHelper.addValue("push", curAppID);
		httpHelper.addValue("time", time);
		// addValue returns the accumulated form body, so signString holds every field added so
		// far.
		String signString = httpHelper.addValue("uuid", UID).toString();
		
		// sign is the lowercase MD5 of (the lowercase MD5 of signString + "&encryptkey=" +
		// serverKey) + time + AppSecret, appended as the last field. Changing the order or values
		// of the fields above therefore changes the signature. The result of the report is only
		// logged.
		StringBuffer httpHelpSB = httpHelper.addValue("sign",
				Encrypter.doMD5EncodeWithLowercase(Encrypter.doMD5EncodeWithLowercase(signString + "&encryptkey=" + serverKey) + time + AppSecret));
		HttpHelper.createHttpHelper().postContentFromUrl(Constants.url.getUpclick(), false, httpHelpSB.toString().getBytes(), new IHttpHelperListener() {
			@Override
			public void onSuccess(byte[] data) {
				GalrovelUtils.log("ReportedClick success" + HttpHelper.getStringFromBytes(data));
			}
			
			@Override
			public void onFail(byte[] data) {
				GalrovelUtils.log("ReportedClick fail" + HttpHelper.getStringFromBytes(data));
			}
		});
	}
	
	
	/*
	 * 上报广告展示
	 */
	public void galrovelReportedShow(){

		// Builds the same signed form as galrovelReportedClick, without buttonType.
		final String AppKey = GalrovelUtils.getMetaDataValueFromManifest(activity, "Galrovel_AppKey");
		final String UID = UUIDHandler.getUUID(activity);
		String AppSecret = GalrovelUtils.getMetaDataValueFromManifest(activity, "Galrovel_AppSecret");
		final String serverKey = GalrovelUtils.getServerKey();
		long time = (int) (System.currentTimeMillis() / 1000);
		HttpHelper httpHelper = new HttpHelper();
		httpHelper.addValue("master", AppKey);
		httpHelper.addValue("push", curAppID);
		httpHelper.addValue("time", time);
		String signString = httpHelper.addValue("uuid", UID).toString();
		
		StringBuffer httpHelpSB = httpHelper.addValue("sign",
				Encrypter.doMD5EncodeWithLowercase(Encrypter.doMD5EncodeWithLowercase(signString + "&encryptkey=" + serverKey) + time + AppSecret));
		HttpHelper.createHttpHelper().postContentFromUrl(Constants.url.getReportShowUrl(),false,httpHelpSB.toString().getBytes(), new IHttpHelperListener() {
			@Override
			public void onSuccess(byte[] data) {
				GalrovelUtils.log("galrovelReportedShow success" + HttpHelper.getStringFromBytes(data));
				String str = HttpHelper.getStringFromBytes(data);
				String errno = JSONParser.getValueFromJSONObject(JSONParser.buildJSON(str), "errno");
				// An errno of "0" from the server counts as an exposure; any other errno is passed
				// to onShowFail as the code, while a failed request reports "2013".
				if (errno.equals("0")) {
					if (advEventListener != null) {
						advEventListener.onExposure();
					}
				} else {
					if (advEventListener != null) {
						advEventListener.onShowFail(errno);
					}
				}
			}
			
			@Override
			public void onFail(byte[] data) {
				GalrovelUtils.log("galrovelReportedShow fail" + HttpHelper.getStringFromBytes(data));
				if (advEventListener != null) {
					advEventListener.onShowFail("2013");
				}
			}
		});

	}
	
	// 在浏览器中打开下载链接
	private void download() {
		// Each outcome reaches onClicked with a code: "2004" for a missing link, "2005" when it
		// doesn't start with "http" (a check that also admits https), and "0" just before the
		// browser is started.
		if(!GalrovelUtils.isNotNull(link)){//link为空
			if (advEventListener != null) {
				advEventListener.onClicked("2004");
			}
			return;
		}else if(!link.startsWith("http")){//链接地址不是以http开头
			if(advEventListener != null){
				advEventListener.onClicked("2005");
			}
			return;
		}else {
			if (advEventListener != null) {
				advEventListener.onClicked("0");
			}
		}
		Uri uri = Uri.parse(link);  
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		/*启动浏览器*/
		activity.startActivity(intent);
	}
	
	// 屏蔽返回键
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consumes the Back key while its repeat count is 0, so a Back press does not dismiss the
		// dialog; other keys return false and keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}
}
