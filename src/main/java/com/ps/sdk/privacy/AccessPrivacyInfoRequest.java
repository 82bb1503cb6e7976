/*
 * Static entry points for the privacy flow: fetching the agreement configuration, showing the
 * consent UI, and sending the user's choice back. Each method takes its context from GlobalData
 * and reports a null context to the callback before doing anything else. The fetch and save
 * methods check connectivity, pass the work to BusinessRequest, and turn an offline state or a
 * thrown exception into a localized failure string. showDialog instead reports numeric
 * PrivacyAuthorizationException codes and, when the data has items, builds a PrivacyManager on the
 * main thread.
 */
package com.ps.sdk.privacy;

import android.app.Activity;
import android.content.Context;

import com.ps.sdk.PSSDK;
import com.ps.sdk.R;
import com.ps.sdk.base.utils.NetUtils;
import com.ps.sdk.base.utils.ThreadHelper;
import com.ps.sdk.business.BusinessRequest;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;
import com.ps.sdk.userdata.GlobalData;

public class AccessPrivacyInfoRequest {
    /**
     * Failure text passed to the fetch and save callbacks when GlobalData has no context; the
     * leading space is part of the string.
     */
    private static final String sError_NULL_Context = " null context";

    /**
     * 从服务器获取隐私协议配置
     *
     * @param callback 请求观察者
     */
    public static void getConfigFromServer(final PrivacyDataCallBack callback) {
        final Context context = GlobalData.getContext();
        if (context == null) {
            callback.onFail(sError_NULL_Context);
            return;
        }
        try {
            if (NetUtils.isNetworkAvailable(context)) {
                BusinessRequest.getPrivacyData(callback);
            } else {
                String errorMsg = context.getResources().getString(R.string.pssdk_error_nonetwork);
                callback.onFail(errorMsg);
            }
        } catch (Exception e) {
            // Any exception from the connectivity check or the request is reported through onFail
            // with its message appended, so the caller gets a failure callback instead of an
            // exception.
            String errorMsg = context.getResources().getString(R.string.pssdk_error_nonetwork_internal_error);
            errorMsg += " message :" + e.getMessage();
            callback.onFail(errorMsg);
        }
    }

    /**
     * 显示隐私管理视图
     *
     * @param callback 弹窗最终结果回调
     */
    public static void showDialog(final PrivacyDialogEntity dialogData,
                                  final PSSDK.RequestPrivacyAuthorizationCallBack callback) {
        final Activity context = (Activity) GlobalData.getContext();
        if (context == null) {
            callback.onRequestFail(new PrivacyAuthorizationException(-10002));
            return;
        }
        // Codes by case: no context gives -10002, a missing or empty item list gives -10003, and
        // no network gives -10004.
        if (NetUtils.isNetworkAvailable(GlobalData.getContext())) {
            if (dialogData == null || dialogData.getItems() == null || dialogData.getItems().size() <= 0) {
                callback.onRequestFail(new PrivacyAuthorizationException(-10003));
            } else {
                // PrivacyManager inflates views and adds them to the Activity, so it is created
                // and shown on the main thread.
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PrivacyManager privacyManager = new PrivacyManager(context, dialogData, callback);
                        privacyManager.showPirvacyView();
                    }
                });
            }
        } else {
            callback.onRequestFail(new PrivacyAuthorizationException(-10004));
        }
    }

    /**
     * 回传隐私协议授权结果到服务器
     *
     * @param result 授权结果
     * @param back   请求观察者
     */
    public static void saveConfigToServer(PrivacyAuthorizationResult result, final PrivacySendCallBack back) {
        final Context context = GlobalData.getContext();
        if (context == null) {
            back.onFail(sError_NULL_Context);
            return;
        }
        try {
            if (NetUtils.isNetworkAvailable(context)) {
                BusinessRequest.savePrivacyResult2Sever(result, back);
            } else {
                String errorMsg = context.getResources().getString(R.string.pssdk_error_nonetwork);
                back.onFail(errorMsg);
            }
        } catch (Exception e) {
            // Unlike the fetch path, the exception message is not appended here; only the
            // localized internal-error text reaches the callback.
            String errorMsg = context.getResources().getString(R.string.pssdk_error_nonetwork_internal_error);
            back.onFail(errorMsg);
        }
    }
}
