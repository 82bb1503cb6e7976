/*
 * Obtains a privacy authorization result for a product and hands it to a
 * RequestPrivacyAuthorizationCallBack. requestPrivacyAuthorization checks its arguments, stores
 * the activity, product id and gamer id in GlobalData, then returns a result saved by SpHelper if
 * one exists. Otherwise it asks AccessPrivacyInfoRequest for the server configuration. An already
 * determined authorization is returned as it is. An undetermined one leads to the dialog, whose
 * result is uploaded, saved locally and then passed to the caller.
 */
package com.ps.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ps.sdk.base.utils.CpLog;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.callback.PrivacyDataCallBack;
import com.ps.sdk.callback.PrivacySendCallBack;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyData;
import com.ps.sdk.entity.PrivacyDialogEntity;
import com.ps.sdk.privacy.AccessPrivacyInfoRequest;
import com.ps.sdk.tools.SpHelper;
import com.ps.sdk.tools.error.PrivacyAuthorizationException;
import com.ps.sdk.userdata.GlobalData;

public class PSSDK {

    /**
     * A null callback is logged, but the request is still forwarded to AccessPrivacyInfoRequest.
     */
    private static void requestPrivacyData(PrivacyDataCallBack callBack){
        if (callBack==null){
            CpLog.e("no callback in requestPrivacyData");
        }
        AccessPrivacyInfoRequest.getConfigFromServer(callBack);
    }

    /**
     * Without a callback there is nobody to report to, so it only logs; a missing dialog entity is
     * reported as an exception with code -10002 instead of showing a dialog.
     */
    private static void showPrivacyDialog(PrivacyDialogEntity dialogEntity,RequestPrivacyAuthorizationCallBack callBack){
        if (callBack==null){
            CpLog.e("no callback in showPrivacyDialog");
            return;
        }

        if (dialogEntity==null){
            callBack.onRequestFail(new PrivacyAuthorizationException(-10002));
            return;
        }
        AccessPrivacyInfoRequest.showDialog(dialogEntity,callBack);
    }


	//日志开关
	public static void setDebugable(boolean debugable){
		LogUtils.setOpenLog(debugable);
	}

	/**
	 * Each failed argument check only logs and returns, so in those cases the caller gets neither
	 * onRequestSuccess nor onRequestFail.
	 */
	public static void requestPrivacyAuthorization(Activity context, String pdtid, String gamerId, RequestPrivacyAuthorizationCallBack callBack){
	    //判断参数的合法性
        if(context != null && context instanceof Activity) {
            if(TextUtils.isEmpty(pdtid)){
                CpLog.e("pdtid is null");
                return;
            }
            if(callBack == null){
                CpLog.e("requestPrivacyAuthorizationCallBack is null");
                return;
            }

            //开发者传进来的资源绑定到SDK环境中，留着后续使用
            GlobalData.cacheContext(context);
            GlobalData.setProductId(pdtid);
            GlobalData.setGamerId(TextUtils.isEmpty(gamerId)?"":gamerId);
            //根据开发者提供资源去本地查询是否存在用户授权结果，不存在则请求服务器，存在则返回给开发者
            PrivacyAuthorizationResult cacheResult = SpHelper.getPrivacyResult(context);
            // Null means no saved result was found, so the server is asked.
            if (cacheResult == null) {
                requestPrivacyData(new PrivacyDataCallBack() {
                    @Override
                    public void onSuccess(PrivacyData privacyData, PrivacyDialogEntity dialogData) {
                        LogUtils.i("requestPrivacyData onSuccess privacyData: "+privacyData+"  dialogData :"+dialogData);

                        // A determined authorization skips the dialog and is built from the
                        // server's source, collection and sharing values; this branch does not
                        // write to SpHelper itself.
                        if(privacyData != null && privacyData.isPrivacyAuthorizdDetermined()){
                            callBack.onRequestSuccess(new PrivacyAuthorizationResult(privacyData.getSource(),PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined,privacyData.getCollection(),privacyData.getSharing()));
                        }else {
                            showPrivacyDialog(dialogData, new RequestPrivacyAuthorizationCallBack() {
                                @Override
                                public void onRequestSuccess(PrivacyAuthorizationResult privacyResult) {
                                    // The upload outcome is only logged: the result is saved
                                    // locally and delivered to the caller whether or not the
                                    // upload succeeds.
                                    AccessPrivacyInfoRequest.saveConfigToServer(privacyResult, new PrivacySendCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtils.i("savePrivacyResult2Sever onsuccess");
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            LogUtils.i("savePrivacyResult2Sever onFail : " + error);
                                        }
                                    });
                                    // Saving here lets the next call find the result in SpHelper
                                    // and take the cached branch.
                                    SpHelper.putPrivacyResult(context, privacyResult);
                                    callBack.onRequestSuccess(privacyResult);
                                }

                                @Override
                                public void onRequestFail(PrivacyAuthorizationException error) {
                                    callBack.onRequestFail(error);
                                }
                            });
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        // The server's error text is wrapped so the caller receives a
                        // PrivacyAuthorizationException.
                        callBack.onRequestFail(new PrivacyAuthorizationException(error));
                    }
                });


            } else {
                //返回用户授权结果
                callBack.onRequestSuccess(cacheResult);
            }

            //释放回调
            releaseCallback(callBack);
        } else {
            CpLog.e("context is null or context is not an Activity ");
        }
    }


	private static void releaseCallback(RequestPrivacyAuthorizationCallBack callBack) {

	}

	/**
	 * Implemented by the caller of requestPrivacyAuthorization, and also internally to receive the
	 * dialog's outcome before it is saved.
	 */
	public interface RequestPrivacyAuthorizationCallBack{
		void onRequestSuccess(PrivacyAuthorizationResult authorizationResult);
		void onRequestFail(PrivacyAuthorizationException exception);
	}

}
