package com.zaltavik.analysis.event;

import android.text.TextUtils;

import com.zaltavik.analysis.strings.ValueLoader;
import com.zaltavik.analysis.core.SdkCore;
import com.zaltavik.analysis.database.order.DbOrder;
import com.zaltavik.analysis.database.order.OrderType;
import com.zaltavik.analysis.utils.AppUtils;
import com.zaltavik.analysis.utils.codec.StringCodec;

import java.util.List;
import java.util.Map;

public class EventFormatter {

    private static final String SOHs = "\u0001";
    private static final int MAX_EVENT_LENGTH = 1024 * 32;

    public static String limitLength(String event) {
        if (event.length() > MAX_EVENT_LENGTH) {
            return null;
        }
        return StringCodec.encode(event);
    }

    public static String formatMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        try {
            final StringBuilder builder = new StringBuilder();
            builder.append('[');
            for (Map.Entry<String, String> entry : map.entrySet()) {
                final String key = entry.getKey();
                final String value = sanitize(entry.getValue(), 2);
                builder.append(key).append(':').append(value).append('`');
            }
            if (!map.isEmpty()) {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(']');
            return limitLength(builder.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatList(List<Map<String, String>> list) {
        final StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (final Map<String, String> map : list) {
            StringBuilder innerBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                final String key = entry.getKey();
                final String value = sanitize(entry.getValue(), 2);
                innerBuilder.append(key).append(':').append(value).append('`');
            }
            if (!map.isEmpty()) {
                innerBuilder.deleteCharAt(innerBuilder.length() - 1);
            }
            builder.append(innerBuilder.toString()).append('^');
        }
        builder.append(']');
        return limitLength(builder.toString().trim());
    }

    private static String sanitize(String str, int standard) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            if (standard == 1 || standard == 4) {
                return str.replace(' ', '_').replace(',', '_').replace('\'', '_').replace('\"', '_');
            } else {
                return str.replace(' ', '_').replace('^', '_').replace('`', '_').replace('[', '_').replace(']', '_')
                        .replace(',', '_').replace(':', '_').replace(';', '_').replace('\'', '_').replace('\"', '_');
            }
        } catch (Throwable throwable) {
            return "";
        }
    }

    private static int toLevelValue(EventLevel level) {
        if (level == EventLevel.ALYEventLevel_Low_Prority) {
            return 1;
        } else if (level == EventLevel.ALYEventLevel_Mid_Prority) {
            return 2;
        } else {
            return 3;
        }
    }

    private static String buildRecord(int appVersionCode, int planId, long timestamp, String motionName,
                                      String motionParameter, String motionTip, String deviceId) {
        final StringBuilder builder = new StringBuilder();
        motionParameter = (null == motionParameter) ? "" : motionParameter;
        motionTip = (null == motionTip) ? "" : motionTip;
        builder.append(String.valueOf(appVersionCode)).append(SOHs);
        builder.append(String.valueOf(planId)).append(SOHs);
        builder.append(String.valueOf(timestamp)).append(SOHs);
        builder.append(motionName).append(SOHs);
        builder.append(motionParameter).append(SOHs);
        builder.append(motionTip);
        if (deviceId != null) {
            builder.append(SOHs).append(deviceId);
        }
        builder.append(';');
        return builder.toString();
    }

    public static EventRecord createEvent(String eventId, int planId, EventLevel level, String motionParameter) {
        final EventRecord event = new EventRecord();
        final int appVersionCode = AppUtils.getVersionCode(SdkCore.getInstance().getContext());
        // the session extras are formatted, but the record leaves them out
        if (SdkCore.getInstance().getConfig() != null) {
            formatMap(SdkCore.getInstance().getConfig().extraParams);
        }
        event.deviceId = AppUtils.getDeviceId(SdkCore.getInstance().getContext());
        event.key = eventId;
        event.value = buildRecord(appVersionCode, planId,
                System.currentTimeMillis(), eventId, motionParameter, "", event.deviceId);
        event.recordType = 1;
        event.level = toLevelValue(level);
        event.timestamp = System.currentTimeMillis();
        return event;
    }

    private static String escapeSql(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public static DbOrder toDbOrder(EventRecord event) {
        final DbOrder order = new DbOrder();
        order.type = OrderType.ALYDBOrderTypeInsertData;
        if (event.deviceId == null) {
            event.deviceId = "";
        }
        if (event.recordType != 1) {
            event.recordType = 1;
        }
        if (event.timestamp == 0) {
            event.timestamp = System.currentTimeMillis();
        }
        order.sql = ValueLoader.SQL_INSERT_PREFIX + ValueLoader.EVENT_TABLE + ValueLoader.SQL_VALUES_PREFIX
                + escapeSql(event.key) + "'," + event.recordType + ",'" + escapeSql(event.value)
                + "','" + escapeSql(event.deviceId) + "'," + event.level + "," + event.timestamp + ")";
        order.key = ValueLoader.EVENT_TABLE;
        return order;
    }

}
