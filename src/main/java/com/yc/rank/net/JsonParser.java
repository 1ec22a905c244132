/*
 * Turns a JSON string into a fresh JsonModel of the given class. The model reads the object under
 * its root key or, when that key is missing or null, the whole object. A null string, malformed
 * JSON or failed instantiation yields null.
 */
package com.yc.rank.net;

import com.yc.rank.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Maps JVM type descriptor letters to their primitive classes.
	 */
	public static Map primitiveTypes;

	static {
		primitiveTypes = new HashMap();
		primitiveTypes.put("Z", boolean.class);
		primitiveTypes.put("B", byte.class);
		primitiveTypes.put("C", char.class);
		primitiveTypes.put("D", double.class);
		primitiveTypes.put("F", float.class);
		primitiveTypes.put("I", int.class);
		primitiveTypes.put("J", long.class);
		primitiveTypes.put("S", short.class);
	}

	public static JsonModel fromJson(Class type, String jsonString) {
		JsonModel object;
		if (jsonString == null)
			return null;
		try {
			LogUtil.log("jsonString-->" + jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);

			// Needs an accessible no-argument constructor; a class that doesn't implement
			// JsonModel fails this cast with an uncaught exception.
			object = (JsonModel) type.newInstance();

			// parse the nested object under the root key if present, else the whole object
			if (jsonObject.isNull(object.getRootKey())) {
				object.parseFrom(jsonObject);
			} else {
				object.parseFrom(jsonObject.getJSONObject(object.getRootKey()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		}

		return object;
	}

}
