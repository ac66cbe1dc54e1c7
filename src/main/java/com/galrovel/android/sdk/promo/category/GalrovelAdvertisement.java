/*
 * Loads interstitial ad content and handles reward and task requests for a host Activity, by
 * posting signed form requests to the server URLs in Constants. Every request runs the same way:
 * read the app key and channel from the manifest and a stored UUID, build an ordered key=value
 * body with HttpHelper, add a two-stage MD5 "sign", then handle the reply in an
 * IHttpHelperListener. A reply whose "errno" is "0" goes on to the caller; any other errno, or a
 * network failure, goes to the caller's onFail/onPreparedFail. For ads, the "resourceType" in the
 * reply picks one of two lazily created views, and onGalrovelShow later reads that same stored
 * type, so a show only works after a request has been prepared.
 */
package com.galrovel.android.sdk.promo.category;

import android.app.Activity;

import com.galrovel.android.sdk.promo.base.GalrovelSDKBaseAction;
import com.galrovel.android.sdk.promo.callback.GalrovelAdvEventListener;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKGetTaskCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKReportTasksCallback;
import com.galrovel.android.sdk.promo.callback.GalrovelSDKRewardsCallback;
import com.galrovel.android.sdk.promo.constants.Constants;
import com.galrovel.android.sdk.promo.protocol.AGalrovelSDKActionCallback;
import com.galrovel.android.sdk.promo.protocol.AGalrovelSDKView;
import com.galrovel.android.sdk.promo.protocol.IGalrovelSDKAction;
import com.galrovel.android.sdk.promo.utils.AppInfoHandler;
import com.galrovel.android.sdk.promo.utils.DeviceInfoHandler;
import com.galrovel.android.sdk.promo.utils.Encrypter;
import com.galrovel.android.sdk.promo.utils.ErrorCode;
import com.galrovel.android.sdk.promo.utils.HttpHelper;
import com.galrovel.android.sdk.promo.utils.IHttpHelperListener;
import com.galrovel.android.sdk.promo.utils.PhoneInfoHandler;
import com.galrovel.android.sdk.promo.utils.UUIDHandler;
import com.galrovel.android.sdk.promo.utils.GalrovelUtils;
import com.galrovel.android.sdk.promo.utils.json.JSONParser;
import com.galrovel.android.sdk.promo.view.InterstitialTaskViewBase;
import com.galrovel.android.sdk.promo.view.InterstitialViewBase;

import java.net.URLEncoder;

import org.json.JSONObject;

public class GalrovelAdvertisement extends GalrovelSDKBaseAction
        implements IGalrovelSDKAction {
    /**
     * Set from the latest successful ad reply. "1" selects the plain interstitial and "3" selects
     * the task interstitial; onGalrovelShow reads it to choose which view to display.
     */
    private String resourceType = null;
    /**
     * Holds the first Activity passed to any lifecycle call and is never replaced afterwards.
     * requestForAdvList and the views created here use this stored Activity.
     */
    private Activity activity = null;
    private GalrovelAdvEventListener advEventListener = null;
    /**
     * Created on the first reply whose resourceType is "3", then reused for later replies of that
     * type.
     */
    private InterstitialTaskViewBase interstitialTask = null;
    /**
     * Created on the first reply whose resourceType is "1", then reused for later replies of that
     * type.
     */
    private InterstitialViewBase interstitial = null;

    @Override
    public int getID() {
        // Fixed action identifier for this action type.
        return 1;
    }

    @Override
    public AGalrovelSDKView getView() {
        // This action has no view of its own. Ad views are kept in the interstitial fields
        // instead.
        return null;
    }

    /**
     * Requests the interstitial ad list. Success reaches analysisHtList, and every failure reaches
     * advEventListener.onPreparedFail. Nothing is returned; the outcome arrives later through the
     * listener.
     */
    private void requestForAdvList() {
        String appID = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");

        String language = DeviceInfoHandler.getLanguage(activity);

        String uuid = UUIDHandler.getUUID(activity);

        // A missing UUID stops the request before any network call and reports INIT_NOT_WORK. The
        // app key read above is not checked here, unlike in the reward and task methods.
        if (!GalrovelUtils.isNotNull(uuid)) {

            if (advEventListener != null) {
                advEventListener.onPreparedFail(ErrorCode.INIT_NOT_WORK);
            }

        } else {
            String appChannel = GalrovelUtils.getMetaDataValueFromManifest(
                    activity, "Galrovel_AppChannel");

            // Unix time in seconds, narrowed to int. The same value must be both sent as "time"
            // and passed to onSign, because the signature mixes it in twice.
            int time = (int) (System.currentTimeMillis() / 1000);

            // Fields are added in alphabetical key order. onSign rebuilds the same keys in the
            // same order, and the signature covers that exact string.
            HttpHelper helper = new HttpHelper();
            helper.addValue("androidId", PhoneInfoHandler.getAndroidID(activity));
            helper.addValue("appChannel", appChannel);
            helper.addValue("appVersion",
                    AppInfoHandler.getAppVersionName(activity));
            helper.addValue("appkey", appID);
            helper.addValue("gplayId",
                    PhoneInfoHandler.getGooglePlayID(activity));
            helper.addValue("imei", PhoneInfoHandler.getDeviceID(activity));
            helper.addValue("imsi", PhoneInfoHandler.getIMSI(activity));
            helper.addValue("lang", language);
            helper.addValue("mac", PhoneInfoHandler.getMAC(activity));
            helper.addValue("net", PhoneInfoHandler.getNetEnv(activity));
            helper.addValue("os", "android");
            helper.addValue("plmn", PhoneInfoHandler.getPLMN(activity));
            helper.addValue("sdkVersion", "2.2.1");
            helper.addValue("showType",
                    PhoneInfoHandler.getScreenOrientation(activity));
            helper.addValue("systemVersion",
                    PhoneInfoHandler.getAndroidVersionName());
            // Here the model name is URL-encoded with the one-argument URLEncoder.encode, which
            // uses the platform default charset. onSign signs the raw model name, so the body and
            // the signed text differ whenever encoding changes the model string.
            helper.addValue("telModel", URLEncoder.encode(PhoneInfoHandler.getModel()));
            helper.addValue("time", time);
            helper.addValue("uuid", uuid);

            // The returned buffer holds every field added so far plus the sign, and it becomes the
            // POST body.
            StringBuffer send_content = helper.addValue("sign", onSign(activity, time));
            HttpHelper.createHttpHelper().postContentFromUrl(
                    Constants.url.getInterstitial(), false, send_content.toString().getBytes(),
                    new IHttpHelperListener() {

                        @Override
                        public void onSuccess(byte[] content) {
                            JSONObject json = JSONParser
                                    .buildJSON(HttpHelper
                                            .getStringFromBytes(content));
                            GalrovelUtils
                                    .log("showRecommendSuccess="
                                            + HttpHelper.getStringFromBytes(content));
                            String errorno = JSONParser
                                    .getValueFromJSONObject(json, "errno");
                            // Only errno "0" counts as success. In that case the "data" object is
                            // passed on as JSON text for parsing.
                            if (errorno.equals("0")) {
                                analysisHtList(JSONParser.getJSONObjectFromJSONObject(json,
                                        "data").toString());

                            } else {
                                // The server's errno string is forwarded to the listener unchanged
                                // as the failure code.
                                if (advEventListener != null)
                                    advEventListener.onPreparedFail(errorno);
                            }

                        }

                        @Override
                        public void onFail(byte[] content) {
                            GalrovelUtils
                                    .log("showRecommendFail="
                                            + HttpHelper.getStringFromBytes(content));
                            // Any transport failure is reported as REQUEST_DATA_FAIL, whatever the
                            // response body contains.
                            if (advEventListener != null)

                                advEventListener
                                        .onPreparedFail(ErrorCode.REQUEST_DATA_FAIL);

                        }

                    });
        }
    }


    /**
     * Builds the "sign" for the ad request. It rebuilds the same field string as requestForAdvList
     * and appends "&encryptkey=" plus the server key. It takes the lowercase MD5 of that, appends
     * the time and the app secret, and takes the MD5 again. With time 1234 and secret "s", the
     * second MD5 input is the 32-character hex digest followed by "1234s".
     */
    private String onSign(Activity activity, int time) {
        String appID = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");

        String language = DeviceInfoHandler.getLanguage(activity);

        String uuid = UUIDHandler.getUUID(activity);

        // The app secret is only mixed into the second hash and is never sent. Unlike the reward
        // and task methods, this path does not check it with isSecretValid.
        String appsercet = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppSecret");

        String serverkey = GalrovelUtils.getServerKey();

        String appChannel = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppChannel");
        HttpHelper helper = new HttpHelper();
        helper.addValue("androidId",
                PhoneInfoHandler.getAndroidID(activity));
        helper.addValue("appChannel", appChannel);
        helper.addValue("appVersion",
                AppInfoHandler.getAppVersionName(activity));
        helper.addValue("appkey", appID);
        helper.addValue("gplayId",
                PhoneInfoHandler.getGooglePlayID(activity));
        helper.addValue("imei", PhoneInfoHandler.getDeviceID(activity));
        helper.addValue("imsi", PhoneInfoHandler.getIMSI(activity));
        helper.addValue("lang", language);
        helper.addValue("mac", PhoneInfoHandler.getMAC(activity));
        helper.addValue("net", PhoneInfoHandler.getNetEnv(activity));
        helper.addValue("os", "android");
        helper.addValue("plmn", PhoneInfoHandler.getPLMN(activity));
        helper.addValue("sdkVersion", "2.2.1");
        helper.addValue("showType",
                PhoneInfoHandler.getScreenOrientation(activity));
        helper.addValue("systemVersion",
                PhoneInfoHandler.getAndroidVersionName());
        helper.addValue("telModel", PhoneInfoHandler.getModel());
        helper.addValue("time", time);
        // The uuid field is added last, and the buffer's text at that point is the full string to
        // sign.
        String signString = helper.addValue("uuid", uuid).toString();

        signString = signString + "&" + "encryptkey=" + serverkey;

        signString = Encrypter.doMD5EncodeWithLowercase(signString);
        signString = signString + time + appsercet;
        return Encrypter.doMD5EncodeWithLowercase(signString);

    }


    /**
     * Parses the "data" object of a successful ad reply and hands it to the view that matches its
     * resourceType. Both view types are built with the stored activity and the current listener,
     * and they then analyse the same content string. A null content string does nothing. The
     * method returns true in every case, and callers ignore the result.
     */
    private boolean analysisHtList(String content) {
        if (content != null) {
            try {
                JSONObject jsonObject = JSONParser
                        .buildJSON(content);
                if (jsonObject != null) {
                    // Stored in the field rather than a local, because onGalrovelShow branches on
                    // it later.
                    resourceType = JSONParser
                            .getValueFromJSONObject(jsonObject,
                                    "resourceType");
                    if (resourceType != null
                            && resourceType.equals("1")) {
                        // The view is created only once. Later replies of the same type reuse it,
                        // so its constructor receives the listener set at the time it was first
                        // built.
                        if (interstitial == null) {
                            interstitial = new InterstitialViewBase(
                                    activity, advEventListener);
                            interstitial.analysisAdsList(content);
                        } else {
                            interstitial.analysisAdsList(content);
                        }
                    } else if (resourceType != null
                            && resourceType.equals("3")) {
                        if (interstitialTask == null) {
                            interstitialTask = new InterstitialTaskViewBase(
                                    activity, advEventListener);
                            interstitialTask.analysisAdsList(content);
                        } else {
                            interstitialTask.analysisAdsList(content);
                        }

                    } else {
                        // Any resourceType other than "1" or "3", including a missing one, reports
                        // code "2011".
                        if (advEventListener != null)
                            advEventListener
                                    .onPreparedFail("2011");
                    }

                }

            } catch (Exception e) {
                // Any exception thrown while parsing or handing off the content reports code
                // "2010".
                if (advEventListener != null)
                    advEventListener
                            .onPreparedFail("2010");
            }

        }
        return true;
    }

    /**
     * Fetches the reward list. It checks, in order, the app key, the UUID and the app secret, and
     * reports the first one that is missing or invalid to the callback without making a request.
     * The signed fields are only appkey, time and uuid, in that order.
     */
    private void galrovelGetRewards(Activity activity,
                                 final GalrovelSDKRewardsCallback callback) {
        String appKey = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");
        if (!GalrovelUtils.isNotNull(appKey)) {
            if (callback != null) {
                callback.onFail(ErrorCode.NOT_GALROVEL_APPKEY);
            }
        } else {
            String uuid = UUIDHandler.getUUID(activity);

            if (!GalrovelUtils.isNotNull(uuid)) {
                if (callback != null) {
                    callback.onFail(ErrorCode.INIT_NOT_WORK);
                }
            } else {
                String appSecret = GalrovelUtils.getMetaDataValueFromManifest(
                        activity, "Galrovel_AppSecret");
                if (!Encrypter.isSecretValid(appSecret)) {
                    if (callback != null)
                        callback.onFail(ErrorCode.NOT_GALROVEL_APPSECRET);
                    // The early return is needed because this branch sits inside the else chain
                    // and would otherwise fall through to send a request with an invalid secret.
                    return;
                }

                String serverKey = GalrovelUtils.getServerKey();
                // The seconds value is cast to int before widening to long, so the appended text
                // matches the int-based time used for ads.
                long time = (int) (System.currentTimeMillis() / 1000);
                HttpHelper helper = new HttpHelper();
                helper.addValue("appkey", appKey);
                helper.addValue("time", time);
                String value = helper.addValue("uuid", uuid).toString();
                // The signature follows onSign's scheme: the lowercase MD5 of the three fields
                // plus "&encryptkey=" and the server key, then the MD5 of that digest followed by
                // the time and the secret.
                StringBuffer content = helper.addValue("sign", Encrypter
                        .doMD5EncodeWithLowercase(Encrypter
                                .doMD5EncodeWithLowercase(value
                                        + "&encryptkey=" + serverKey) + time
                                + appSecret));
                HttpHelper.createHttpHelper().postContentFromUrl(
                        Constants.url.getRewardsUrl(), false,
                        content.toString().getBytes(), new IHttpHelperListener() {

                            // The response handlers call callback without a null check, so callers
                            // must pass a non-null callback once the preconditions pass.
                            @Override
                            public void onSuccess(byte[] content) {
                                GalrovelUtils.log("GetRewardsSuccess"
                                        + HttpHelper.getStringFromBytes(content));
                                JSONObject json = JSONParser
                                        .buildJSON(HttpHelper
                                                .getStringFromBytes(content));
                                String errorno = JSONParser
                                        .getValueFromJSONObject(json, "errno");
                                if (errorno.equals("0")) {
                                    // On errno "0" the "data" array is returned as JSON text.
                                    // Parsing it is left to the caller.
                                    callback.onSuccess(JSONParser
                                            .getJSONArrayFromJSONObject(json,
                                                    "data").toString());
                                } else {
                                    callback.onFail(errorno);
                                }

                            }

                            @Override
                            public void onFail(byte[] content) {
                                GalrovelUtils.log("GetRewardsFail"
                                        + HttpHelper.getStringFromBytes(content));
                                callback.onFail(ErrorCode.REQUEST_DATA_FAIL);
                            }
                        });
            }

        }
    }

    /**
     * Fetches the task list. Its checks, signing and reply handling are the same as
     * galrovelGetRewards; only the target URL and the log labels differ.
     */
    private void galrovelGetTaskList(Activity activity,
                                  final GalrovelSDKGetTaskCallback callback) {
        String appKey = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");
        if (!GalrovelUtils.isNotNull(appKey)) {
            if (callback != null) {
                callback.onFail(ErrorCode.NOT_GALROVEL_APPKEY);
            }
        } else {
            String uuid = UUIDHandler.getUUID(activity);
            if (!GalrovelUtils.isNotNull(uuid)) {
                if (callback != null) {
                    callback.onFail(ErrorCode.INIT_NOT_WORK);
                }
            } else {
                String appsercet = GalrovelUtils.getMetaDataValueFromManifest(
                        activity, "Galrovel_AppSecret");
                if (!Encrypter.isSecretValid(appsercet)) {
                    if (callback != null)
                        callback.onFail(ErrorCode.NOT_GALROVEL_APPSECRET);
                    return;
                }

                String serverkey = GalrovelUtils.getServerKey();
                // Same int-narrowed seconds value as the reward request, so the signature text is
                // built the same way.
                long time = (int) (System.currentTimeMillis() / 1000);
                HttpHelper helper = new HttpHelper();
                helper.addValue("appkey", appKey);
                helper.addValue("time", time);
                String value = helper.addValue("uuid", uuid).toString();
                StringBuffer content = helper.addValue("sign", Encrypter
                        .doMD5EncodeWithLowercase(Encrypter
                                .doMD5EncodeWithLowercase(value
                                        + "&encryptkey=" + serverkey) + time
                                + appsercet));
                HttpHelper.createHttpHelper().postContentFromUrl(
                        Constants.url.getTaskListUrl(), false,
                        content.toString().getBytes(), new IHttpHelperListener() {

                            @Override
                            public void onSuccess(byte[] content) {
                                GalrovelUtils.log("GetTaskListSuccess "
                                        + HttpHelper.getStringFromBytes(content));
                                JSONObject json = JSONParser.buildJSON(HttpHelper
                                        .getStringFromBytes(content));
                                String errorno = JSONParser
                                        .getValueFromJSONObject(json, "errno");
                                if (errorno.equals("0")) {
                                    // On errno "0" the "data" array is passed to the caller as
                                    // JSON text.
                                    callback.onSuccess(JSONParser
                                            .getJSONArrayFromJSONObject(json,
                                                    "data").toString());
                                } else {
                                    callback.onFail(errorno);
                                }

                            }

                            @Override
                            public void onFail(byte[] content) {
                                GalrovelUtils.log("GetTaskListFail"
                                        + HttpHelper.getStringFromBytes(content));
                                callback.onFail(ErrorCode.REQUEST_DATA_FAIL);
                            }
                        });
            }

        }
    }
    /**
     * Reports a task event identified by tasknode. It follows the same checks and signing as
     * galrovelGetRewards, but with an extra "eventid" field.
     */
    private void galrovelReportTasks(Activity activity, String tasknode,
                                  final GalrovelSDKReportTasksCallback callback) {
        String appKey = GalrovelUtils.getMetaDataValueFromManifest(activity,
                "Galrovel_AppKey");
        if (!GalrovelUtils.isNotNull(appKey)) {
            if (callback != null) {
                callback.onFail(ErrorCode.NOT_GALROVEL_APPKEY);
            }
        } else {
            String uuid = UUIDHandler.getUUID(activity);

            if (!GalrovelUtils.isNotNull(uuid)) {

                if (callback != null) {
                    callback.onFail(ErrorCode.INIT_NOT_WORK);
                }
            } else {
                String appsercet = GalrovelUtils.getMetaDataValueFromManifest(
                        activity, "Galrovel_AppSecret");
                if (!Encrypter.isSecretValid(appsercet)) {
                    if (callback != null)
                        callback.onFail(ErrorCode.NOT_GALROVEL_APPSECRET);
                    return;
                }

                String serverkey = GalrovelUtils.getServerKey();
                long time = (int) (System.currentTimeMillis() / 1000);
                HttpHelper helper = new HttpHelper();
                helper.addValue("appkey", appKey);
                // "eventid" sits between appkey and time so the key order stays alphabetical.
                // Because it is part of the signed string, the tasknode value is covered by the
                // signature.
                helper.addValue("eventid", tasknode);
                helper.addValue("time", time);
                String value = helper.addValue("uuid", uuid).toString();
                StringBuffer content = helper.addValue("sign", Encrypter
                        .doMD5EncodeWithLowercase(Encrypter
                                .doMD5EncodeWithLowercase(value
                                        + "&encryptkey=" + serverkey) + time
                                + appsercet));
                HttpHelper.createHttpHelper().postContentFromUrl(
                        Constants.url.getReportTaskUrl(), false,
                        content.toString().getBytes(), new IHttpHelperListener() {

                            @Override
                            public void onSuccess(byte[] content) {
                                GalrovelUtils.log("ReportTasksSuccess"
                                        + HttpHelper.getStringFromBytes(content));
                                JSONObject json = JSONParser.buildJSON(HttpHelper
                                        .getStringFromBytes(content));
                                String errorno = JSONParser
                                        .getValueFromJSONObject(json, "errno");
                                if (errorno.equals("0")) {
                                    // Success carries no payload; only errno "0" is checked.
                                    callback.onSuccess();
                                } else {
                                    callback.onFail(errorno);
                                }

                            }

                            @Override
                            public void onFail(byte[] content) {
                                GalrovelUtils.log("ReportTasksFail"
                                        + HttpHelper.getStringFromBytes(content));
                                // Network failures are reported as REQUEST_DATA_FAIL, as in the
                                // other requests.
                                callback.onFail(ErrorCode.REQUEST_DATA_FAIL);
                            }
                        });
            }

        }
    }

    /**
     * Records the Activity only if none is stored yet, after the base class has handled its own
     * creation logic.
     */
    @Override
    public void onGalrovelCreate(Activity activity, AGalrovelSDKActionCallback callback) {
        super.onGalrovelCreate(activity, callback);
        if (this.activity == null) {
            this.activity = activity;
        }

    }

    /**
     * Captures the Activity if none is stored yet, then starts the ad request. The outcome arrives
     * through advEventListener, so the listener should be set before this call.
     */
    @Override
    public void onGalrovelRequest(Activity activity) {

        if (this.activity == null) {
            this.activity = activity;
        }
        // The request always uses the stored Activity, which may differ from the argument if an
        // earlier call already set it.
        requestForAdvList();
    }

    @Override
    public void onGalrovelRelease(Activity activity, AGalrovelSDKActionCallback callback) {
        super.onGalrovelRelease(activity, callback);

    }

    /**
     * The Activity argument is passed straight to the reward request, even when a different
     * Activity is already stored.
     */
    @Override
    public void onGalrovelRewards(Activity activity, GalrovelSDKRewardsCallback callback) {
        if (this.activity == null) {
            this.activity = activity;
        }
        galrovelGetRewards(activity, callback);
    }

    @Override
    public void onGalrovelGetTaskList(Activity activity,
                                   GalrovelSDKGetTaskCallback callback) {
        if (this.activity == null) {
            this.activity = activity;
        }
        // Uses the current Activity argument for the request. The field is filled only if it was
        // still empty.
        galrovelGetTaskList(activity, callback);
    }

    @Override
    public void onGalrovelReportTask(Activity activity, String tasknode,
                                  GalrovelSDKReportTasksCallback callback) {
        if (this.activity == null) {
            this.activity = activity;
        }
        // Uses the current Activity argument for the report. The tasknode is passed through
        // unchanged.
        galrovelReportTasks(activity, tasknode, callback);
    }

    @Override
    public void onSetAdvEventListener(GalrovelAdvEventListener listener) {
        this.advEventListener = listener;

    }

    /**
     * Shows whichever view the last successful ad reply prepared. If resourceType is known but its
     * view is still null, nothing happens and no callback fires.
     */
    @Override
    public void onGalrovelShow(Activity activity) {
        if (resourceType != null && resourceType.equals("1")) {
            if (interstitial != null) {
                interstitial.show(activity);
            }
        } else if (resourceType != null && resourceType.equals("3")) {
            if (interstitialTask != null) {
                interstitialTask.show(activity);
            }
        } else {
            // No prepared resource type, for example before any successful request, reports show
            // failure code "2011".
            if (advEventListener != null)
                advEventListener.onShowFail("2011");
        }
    }

}
