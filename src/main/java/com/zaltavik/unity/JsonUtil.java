/*
 * Converts between maps and org.json objects, turning every value into a string in either
 * direction.
 */
package com.zaltavik.unity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {

	public JsonUtil() {
	}
	public static String mapToJson(Map<String, Object> map) {

		JSONObject json = null;
		try {

			json = new JSONObject();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Concatenating with an empty string turns a null value into the text null and any
				// other object into its toString form.
				json.put(entry.getKey(), entry.getValue() + "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null map throws inside the try after the object exists, so the result is then an empty
		// JSON object.
		return json.toString();
	}

	public static Map<String, String> toStringMap(JSONObject jsonObject) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = String.valueOf(keys.next());
			// optString returns the text form of numbers or nested values.
			String value = jsonObject.optString(key);
			map.put(key, value);
		}
		return map;
	}
}
