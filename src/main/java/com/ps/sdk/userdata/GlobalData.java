/*
 * Keeps SDK-wide static values: the product id, the gamer id, a privacy dialog entity and the last
 * cached Activity, which is held weakly so it can still be garbage collected.
 */
package com.ps.sdk.userdata;

import android.app.Activity;
import android.content.Context;

import com.ps.sdk.entity.PrivacyDialogEntity;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class GlobalData {

    private static WeakReference<Activity> sContext;
    private static String sProductId;

    public static String getProductId() {
        return sProductId;
    }

    /**
     * 获取游戏id，URL编码后返回，未设置时返回 "0"
     */
    public static String getGamerId() {
        // A gamer id that was never set is null, so it skips this check and makes encode throw,
        // and the catch still returns "0"; "a b" encodes to "a+b".
        if ("".equals(gamerId)) {
            return "0";
        }
        try {
            //用URLEncoder把需编码的字段包起来
            return URLEncoder.encode(gamerId, "UTF-8");
        } catch (Exception e) {
            return "0";
        }
    }

    private static PrivacyDialogEntity dialogEntity;

    public static String gamerId;

    public static void setGamerId(String gamerIdNum) {
        gamerId = gamerIdNum;
    }

    public static void setProductId(String productId) {
        sProductId = productId;
    }

    /**
     * A null Activity is ignored, which keeps any Activity cached earlier.
     */
    public static void cacheContext(Activity context) {
        if (context == null) {
            return;
        }

        if (sContext != null && null == sContext.get()) {
            sContext.clear();
            sContext = null;
        }

        sContext = new WeakReference<>(context);
    }

    /**
     * Returns null before any cacheContext call or after the cached Activity has been collected.
     */
    public static Context getContext() {
        if (null != sContext && null != sContext.get()) {
            return sContext.get();
        }

        return null;
    }

    public static PrivacyDialogEntity getDialogEntity() {
        return dialogEntity;
    }

    public static void setDialogEntity(PrivacyDialogEntity dialogEntity) {
        GlobalData.dialogEntity = dialogEntity;
    }
}
