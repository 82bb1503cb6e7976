/*
 * Takes one snapshot of device, OS, SIM country, network, screen, locale and timezone details from
 * a Context. It renders that snapshot either as a SEPARATOR-joined line or as a flat JSON object.
 * The public constructor is the only code that sets fields, and both output methods read them in
 * the same fixed order. A lookup that throws leaves its fields null, and both outputs show null
 * fields as the word null.
 */
package com.zaltavik.devicereport;

import static com.zaltavik.analysis.constants.ReportConstants.SEPARATOR;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zaltavik.analysis.utils.AppUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 6052268655231655894L;


    /**
     * Comes from AppUtils.getDeviceId, the same helper ReportManager uses for its own device id
     * parameter.
     */
    private String deviceId;
    private String imei;
    private String imsi;

    private String systemOs;
    private String productModel;
    private String phoneModel;

    private String netStatus;
    private String simCountry;
    private String resolution;
    private String language;
    private String timezone;

    /**
     * Telephony and connectivity lookups each sit in their own try block, so a failure in one
     * still lets the remaining fields fill in.
     */
    @SuppressWarnings("deprecation")
    public DeviceInfo(Context context) {
        deviceId = AppUtils.getDeviceId(context);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // imei and imsi are set to empty strings, not read from the device; they stay null
            // only if getSystemService throws before this line.
            imei = "";
            imsi = "";
            simCountry = telephonyManager.getSimCountryIso();

        } catch (Throwable e) {
        }

        // Release name and API level joined by a colon, e.g. release 13 on API 33 gives "13:33".
        systemOs = Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT;
        productModel = Build.MODEL;
        phoneModel = Build.BRAND;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network this stays null, which toString prints as "null" and
            // toJsonString emits as a bare null.
            netStatus = (activeNetInfo != null) ? activeNetInfo.getTypeName() : null;
        } catch (Exception e) {
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, in pixels for the current orientation, e.g. 1080 by 2340 gives
        // "1080x2340".
        resolution = dm.widthPixels + "x" + dm.heightPixels;

        language = Locale.getDefault().getLanguage();

        TimeZone tz = TimeZone.getDefault();
        // Short standard-time name plus zone id, e.g. "TimeZone UTC Timezone id UTC".
        timezone = "TimeZone " + tz.getDisplayName(false, TimeZone.SHORT)
                + " Timezone id " + tz.getID();
    }

    private DeviceInfo() {

    }

    @Override
    public String toString() {
        // Fields are joined in declaration order with SEPARATOR between them and none after
        // timezone; null fields become the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(deviceId).append(SEPARATOR);
        sb.append(imei).append(SEPARATOR);
        sb.append(imsi).append(SEPARATOR);
        sb.append(systemOs).append(SEPARATOR);
        sb.append(productModel).append(SEPARATOR);
        sb.append(phoneModel).append(SEPARATOR);
        sb.append(netStatus).append(SEPARATOR);
        sb.append(simCountry).append(SEPARATOR);
        sb.append(resolution).append(SEPARATOR);
        sb.append(language).append(SEPARATOR);
        sb.append(timezone);
        return sb.toString();
    }

    /**
     * Values are appended as quoted, escaped JSON strings. Null fields appear as the bare word
     * null.
     */
    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        // JSON keys differ from field names in places; simCountry goes out as local_country.
        sb.append("{\"device_id\":").append(quote(deviceId));
        sb.append(",\"imei\":").append(quote(imei));
        sb.append(",\"imsi\":").append(quote(imsi));
        sb.append(",\"system_os\":").append(quote(systemOs));
        sb.append(",\"product_model\":").append(quote(productModel));
        sb.append(",\"phone_model\":").append(quote(phoneModel));
        sb.append(",\"net_status\":").append(quote(netStatus));
        sb.append(",\"local_country\":").append(quote(simCountry));
        sb.append(",\"resolution\":").append(quote(resolution));
        sb.append(",\"language\":").append(quote(language));
        sb.append(",\"timezone\":").append(quote(timezone)).append("}");
        return sb.toString();
    }

    private static String quote(String value) {
        // JSONObject.quote adds the surrounding quotes and escapes the text, and the bare null
        // keeps the object valid JSON.
        return value == null ? "null" : JSONObject.quote(value);
    }
}
