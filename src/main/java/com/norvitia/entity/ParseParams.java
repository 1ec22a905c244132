/*
 * Reads the SDK config JSON into static state: parseJson sets the two app keys in ConstantForInit
 * and the pay point list, and parseJsonForEx keeps the order reply's result code and order number
 * until the next call. ConstructOtherDataJsonString reads ConstantForInit back, so its appKey is
 * only filled once parseJson has run.
 */
package com.norvitia.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads assets/SdkParamsConfig.json (app keys and pay points) and the order server's reply
 * (result code and order number).
 */
public class ParseParams {
	private static List<PayParamsInfo> payParamsList = new ArrayList<PayParamsInfo>();
	private static int resultCode = -1;        //订单请求返回码,成功为0
	private static String exBackData = "";     //服务器端生成的订单号

	//解析SdkParamsConfig.json
	public static void parseJson(String jsonString) throws JSONException {
		JSONObject config = new JSONObject(jsonString);
		// getString and getInt throw JSONException when a key is missing, so a config without
		// either app key stops before payParams is read.
		ConstantForInit.DANGBEI_APPKEY = config.getString("DANGBEI_APPKEY");
		ConstantForInit.APPKEY = config.getString("APPKEY");
		JSONArray payParams = config.getJSONArray("payParams");
		List<PayParamsInfo> list = new ArrayList<PayParamsInfo>();
		for (int i = 0; i < payParams.length(); i++) {
			JSONObject item = payParams.getJSONObject(i);
			list.add(new PayParamsInfo(item.getString("propName"), item.getInt("propPrice"), item.getString("pid")));
		}
		// The list is built locally and swapped in at the end, so a bad entry midway leaves the
		// previous list in place.
		payParamsList = list;
	}

	public static List<PayParamsInfo> getPayParamsList() {
		return payParamsList;
	}

	//解析订单服务器返回的JSON: {"resultCode":0,"exBackData":"订单号"}
	public static void parseJsonForEx(String jsonString) throws JSONException {
		// Reset first, so after a reply that fails to parse the getters return -1 and "" rather
		// than the last order's values.
		resultCode = -1;
		exBackData = "";
		JSONObject reply = new JSONObject(jsonString);
		resultCode = reply.getInt("resultCode");
		// A reply without exBackData still counts, with an empty order number.
		exBackData = reply.optString("exBackData", "");
	}

	public static int getResultCode() {
		return resultCode;
	}

	public static String getExBackData() {
		return exBackData;
	}

	//订单请求中的渠道数据
	public static String ConstructOtherDataJsonString() {
		JSONObject otherData = new JSONObject();
		try {
			otherData.put("sdkName", ConstantForInit.sdkName);
			otherData.put("appKey", ConstantForInit.DANGBEI_APPKEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return otherData.toString();
	}
}
