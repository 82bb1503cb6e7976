/*
 * Persists one privacy authorization result in the private SharedPreferences file and rebuilds it
 * on demand. Both writers store the policy name as a string and the three statuses as enum
 * ordinals under fixed keys, replacing the previous result, and getPrivacyResult turns them back
 * into constants through each enum's valueOf(int). Because ordinals are stored, reordering any of
 * these enums changes the meaning of values already on disk.
 */
package com.ps.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.ps.sdk.PrivacyAuthorizationStatus;
import com.ps.sdk.PrivacyCollectionStatus;
import com.ps.sdk.PrivacyShareStatus;
import com.ps.sdk.base.utils.LogUtils;
import com.ps.sdk.entity.PrivacyAuthorizationResult;
import com.ps.sdk.entity.PrivacyData;

/**
 * SharedPreferences 中转 存储合规数据
 */
public class SpHelper {

    /**
     * The file name and keys are shared by both writers and the reader, so renaming any of them
     * orphans data that is already saved.
     */
    private static final String PSSDK_SP_NAME = "pssdk_sp";
    private static final String PSSDK_PRIVACYNAME = "PRIVACYNAME";  // 隐私协议名称
    private static final String PSSDK_AUTHORIZED = "AUTHORIZED";    // 用户是否授权给游戏
    private static final String PSSDK_SHARE = "SHARE";      // 玩家是否授权给第三方
    private static final String PSSDK_COLLECT = "COLLECT";  // 玩家是否授权收集


    /**
     * Saves a result returned by the authorization flow. A null context or result is only logged
     * and nothing is written, so any earlier result stays in place.
     */
    public static void putPrivacyResult(Context context, PrivacyAuthorizationResult result){
        if (context == null){
            LogUtils.e("context is null");
            return;
        }

        if (result == null){
            LogUtils.e("result is null");
            return;
        }

        // apply() writes asynchronously, so a later read in this process sees the new values at
        // once but the disk write may not have finished.
        SharedPreferences sp = context.getSharedPreferences(PSSDK_SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PSSDK_AUTHORIZED,result.getAuthorizationStatus().ordinal());
        editor.putString(PSSDK_PRIVACYNAME,result.getPrivacyName());
        editor.putInt(PSSDK_COLLECT,result.getCollectionStatus().ordinal());
        editor.putInt(PSSDK_SHARE,result.getShareStatus().ordinal());
        editor.apply();
    }

    /**
     * Saves PrivacyData with the authorization status forced to determined, whatever the data
     * holds, so the getter treats it as a real answer. The policy name comes from getSource().
     */
    public static void putPrivacyResult(Context context, PrivacyData result){
        if (context == null){
            LogUtils.e("context is null");
            return;
        }

        if (result == null){
            LogUtils.e("result is null");
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(PSSDK_SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PSSDK_AUTHORIZED,PrivacyAuthorizationStatus.PrivacyAuthorizationStatusDetermined.ordinal());
        editor.putString(PSSDK_PRIVACYNAME,result.getSource());
        editor.putInt(PSSDK_COLLECT,result.getCollection().ordinal());
        editor.putInt(PSSDK_SHARE,result.getSharing().ordinal());
        editor.apply();
    }

    /**
     * Returns null for a null context, or when the stored authorization status is the
     * not-determined constant.
     */
    public static PrivacyAuthorizationResult getPrivacyResult(Context context){

        if (context == null){
            LogUtils.e("context is null");
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(PSSDK_SP_NAME,Context.MODE_PRIVATE);
        // When nothing has been saved, the default 0 goes to valueOf. The other status keys also
        // default to 0, and the name defaults to an empty string.
        PrivacyAuthorizationStatus authorizationStatus = PrivacyAuthorizationStatus.valueOf(sp.getInt(PSSDK_AUTHORIZED,0));
        if (authorizationStatus == PrivacyAuthorizationStatus.PrivacyAuthorizationStatusNotDetermined){
            return null;
        }
        String privacyName = sp.getString(PSSDK_PRIVACYNAME,"");
        PrivacyCollectionStatus collectionStatus = PrivacyCollectionStatus.valueOf(sp.getInt(PSSDK_COLLECT,0 ));
        PrivacyShareStatus shareStatus = PrivacyShareStatus.valueOf(sp.getInt(PSSDK_SHARE,0));
        return new PrivacyAuthorizationResult(privacyName,authorizationStatus,collectionStatus,shareStatus);
    }

}
