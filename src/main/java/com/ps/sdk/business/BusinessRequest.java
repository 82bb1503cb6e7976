/*
 * Wraps the three privacy-service calls over HTTP: reading the player's stored consent, loading
 * the consent dialog text, and posting the player's choice. Each public method builds an endpoint
 * from the product id and, where needed, the gamer id from GlobalData. It issues the request
 * through HttpRequest and turns the JSON reply into success or failure on the caller's callback. A
 * reply counts as success only when its "status" is 200 and its "message" is exactly "ok"; any
 * other reply, including unreadable JSON, reaches onFail with a text message. Posting a choice may
 * first fetch the advertising id on HttpThread, and the dialog loader also hands its parsed result
 * to GlobalData.
 */
package com.ps.sdk.business;

import android.content.Context;
import android.text.TextUtils;

import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;
import com.ps.sdk.base.PSSDKErrors;
import com.ps.sdk.base.utils.AdvertisingIdClient;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.callback.LoadPrivacyDialogCallBack;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.entity.PrivacyResultData;
import com.ps.sdk.request.HttpCallback;
import com.ps.sdk.request.HttpRequest;
import com.ps.sdk.request.HttpThread;
import com.ps.sdk.userdata.GlobalData;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私接口封装
 */

public class BusinessRequest {

    /**
     * Time in milliseconds of the last call that callLimitController let through; 0 means no call
     * has been recorded yet.
     */
    private static AtomicLong updateUserResultCalledLastTime = new AtomicLong(0);
    private static int defaultTimeInterval = 3000 * 10;  // 30s

    /**
     * 获取隐私
     * @param mCallBack
     */
    public static synchronized void getPrivacyData(final PrivacyDataCallBack mCallBack){
        // The path segment between product id and gamer id is fixed to "0" here, whereas the save
        // call puts the advertising id in that slot.
        String gamerId = GlobalData.getGamerId();
        String url = "https://api.consent-portal.example/v2/popup/" + GlobalData.getProductId() + "/" +
                "0" + "/" + gamerId;
        LogUtils.i("getPrivacyData url is "+url);

        // The GET's outcome reaches mCallBack through onFail for a transport error, a non-ok reply
        // or unreadable JSON, and otherwise through resolveData.
        HttpRequest.requestHttpByGet(url, null, new HttpCallback<String>() {

            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("getPrivacyData result is "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw when "status" or "message" is missing, so such a
                    // reply falls into the catch below and reports the exception text. Example:
                    // {"status":200,"message":"fail"} gives onFail("fail code 200").
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    boolean isOk = false;
                    if (message.equals("ok")) {
                        isOk = true;
                    }

                    if (code == 200 && isOk) {
                        resolveData(result, mCallBack);
                    } else {
                        mCallBack.onFail(message + " code " + code);
                    }
                } catch (Throwable e) {
                    LogUtils.w("getPrivacyData has error :" + e.getMessage(), e);
                    mCallBack.onFail(e.getMessage());
                }
            }


            @Override
            public void onResponedFail(Throwable exception, int errorNo) {
                // The failure text joins the exception's own message with the text PSSDKErrors
                // gives for errorNo.
                String msg = exception.getMessage() + " code :" + PSSDKErrors.getErrorMessage(GlobalData.getContext(), errorNo);
                mCallBack.onFail(msg);
            }
        });
    }

    /**
     * Turns a reply that already passed the status check into the pair passed to onSuccess,
     * parsing the raw string again.
     */
    private static void resolveData(String result, PrivacyDataCallBack mCallBack) {
        try {
            JSONObject obj = new JSONObject(result);
            // Without a "data" key the answer cannot be read, and the caller hears so through
            // onFail.
            if (obj.has("data")) {
                // When "data" has no "age", the result is success with an empty source, age 0,
                // both collection and sharing authorized, and a dialog entity whose fields are all
                // unset.
                if (!obj.getJSONObject("data").has("age")) {
                    //无数据
                    mCallBack.onSuccess(new PrivacyData("", 0,PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized
                            ,PrivacyShareStatus.PrivacySharingStatusAuthorized), new PrivacyDialogEntity());
                } else {
                    //走正常
                    PrivacyData privacyData = new PrivacyData();
                    // Both entities parse the whole reply string themselves; a JSONException from
                    // either, such as "data" present but "contents" missing, lands in the catch
                    // below and goes to onFail.
                    privacyData.parseData(result);

                    PrivacyDialogEntity dialogEntity = new PrivacyDialogEntity();
                    dialogEntity.parseData(result);
                    mCallBack.onSuccess(privacyData, dialogEntity);

                }
            } else {
                mCallBack.onFail(PSSDKErrors.getErrorMessage(GlobalData.getContext(), PSSDKErrors.PSSDK_ERROR_RESPONSE_JSON_EXCEPTION));
            }
        } catch (Exception ex){
            LogUtils.e("resolveData has error " + ex.getMessage(), BusinessRequest.class);
            mCallBack.onFail(ex.getMessage());
        }
    }

    /**
     * 获取隐私弹窗数据
     */
    public static synchronized void getPrivacyDialogData(final LoadPrivacyDialogCallBack mCallBack){
        // Unlike getPrivacyData, this path ends at the product id, so no gamer id is sent.
        String url =  "https://api.consent-portal.example/v2/popup/" + GlobalData.getProductId();
        LogUtils.i("getPrivacyDialogData url is "+url);

        HttpRequest.requestHttpByGet(url, null, new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("getPrivacyDialogData result is "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");

                    boolean isOk = false;
                    if (message.equals("ok")) {
                        isOk = true;
                    }

                    // The entity is parsed and passed to GlobalData before the status check, so a
                    // well-formed reply with a non-ok status is still stored while the caller gets
                    // onFail; a parse error stops before setDialogEntity is called.
                    PrivacyDialogEntity dialogEntity = new PrivacyDialogEntity();
                    dialogEntity.parseData(result);
                    GlobalData.setDialogEntity(dialogEntity);

                    if (code == 200 && isOk) {
                        mCallBack.onSuccess();
                    } else {
                        mCallBack.onFail(message + " code " + code);
                    }
                } catch (Throwable e) {
                    LogUtils.w("getPrivacyDialogData has error :" + e.getMessage(), e);
                    mCallBack.onFail(e.getMessage());
                }
            }


            @Override
            public void onResponedFail(Throwable exception, int errorNo) {
                String msg = exception.getMessage() + " code :" + PSSDKErrors.getErrorMessage(GlobalData.getContext(), errorNo);
                mCallBack.onFail(msg);
            }
        });
    }


    /**
     * Only when collection is authorized is the advertising id fetched, off the calling thread
     * through HttpThread, and placed in the URL; otherwise "0" is used at once. In the authorized
     * case this method returns before the POST is sent, so the synchronized lock covers only the
     * dispatch.
     */
    public static synchronized void savePrivacyResult2Sever(final PrivacyAuthorizationResult resultdata, final PrivacySendCallBack callback) {

        // Context and gamer id are read here, on the calling thread, and handed along, so the
        // deferred branch uses the values current at the time of the call.
        final Context context = GlobalData.getContext();
        final String gamerId = GlobalData.getGamerId();

        boolean collectionAuthorized = resultdata.getCollectionStatus() == PrivacyCollectionStatus.PrivacyCollectionStatusAuthorized;
        if (collectionAuthorized) {
            HttpThread.execute(new Runnable() {
                @Override
                public void run() {
                    AdvertisingIdClient.getGaid(GlobalData.getContext(), new AdvertisingIdClient.OnGetGaidListener() {
                        @Override
                        public void onGetGaid(String gaid) {
                            // A null or empty gaid becomes "0", so the URL never carries an empty
                            // path segment.
                            gaid = TextUtils.isEmpty(gaid) ? "0" : gaid;
                            updatePrivacyData(resultdata, callback, gaid, context, gamerId);
                        }
                    });
                }
            });
        } else {
            updatePrivacyData(resultdata, callback, "0", context, gamerId);
        }

    }

    /**
     * Returns true when fewer than defaultTimeInterval ms have passed since the last allowed call;
     * otherwise records now and returns false. Example: a first call at t=1000 records it and
     * returns false; t=20000 gives 19000 < 30000, so true with no update; t=35000 gives 34000, so
     * false, and 35000 becomes the new mark.
     */
    private static boolean callLimitController() {
        if (updateUserResultCalledLastTime.get() == 0) {
            updateUserResultCalledLastTime.set(System.currentTimeMillis());
        } else {
            if (System.currentTimeMillis() - updateUserResultCalledLastTime.get() < defaultTimeInterval) {
                return true;
            }
            updateUserResultCalledLastTime.set(System.currentTimeMillis());
        }
        return false;
    }

    /**
     * Builds the POST body from resultdata, sends it to a URL carrying product id, gaid and gamer
     * id, and maps the reply with the same 200-and-"ok" rule as the reads.
     */
    private static void updatePrivacyData(PrivacyAuthorizationResult resultdata,
                                          final PrivacySendCallBack callback, String gaid, Context context, String gamerId) {
        String url = "https://api.consent-portal.example/v2/popup/" + GlobalData.getProductId() + "/" +  gaid + "/" + gamerId;
        LogUtils.i("savePrivacyResult2Sever url is " +url);
        String content = null;

        PrivacyResultData resultData = new PrivacyResultData(gaid, resultdata);
        try {
            // If the body cannot be built, the callback gets the JSON-error message and no request
            // is sent.
            content =  resultData.getJson();
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail(PSSDKErrors.getErrorMessage(context, PSSDKErrors.PSSDK_ERROR_RESPONSE_JSON_EXCEPTION));
            return;
        }
        LogUtils.i("savePrivacyResult2Sever content is " + content);

        HttpRequest.requestHttpByPost(url, content, new HttpCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                LogUtils.i("savePrivacyResult2Sever result is "+result);
                // A null callback is allowed here: the request is still sent and the reply is only
                // logged.
                if(callback == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("status");
                    String message = jsonObject.getString("message");


                    if (code == 200 && message.equals("ok")) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(message + " code " + code);
                    }
                }catch (Throwable e) {
                    LogUtils.w("savePrivacyResult2Sever has error :" + e.getMessage(), e);
                    callback.onFail(e.getMessage());
                }

            }

            @Override
            public void onResponedFail(Throwable exception, int errorNo) {
                if (callback != null) {
                    String msg = exception.getMessage() + " code :" + PSSDKErrors.getErrorMessage(GlobalData.getContext(), errorNo);
                    callback.onFail(msg);
                }
            }
        });
    }

}
