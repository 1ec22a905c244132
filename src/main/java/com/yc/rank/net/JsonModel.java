package com.yc.rank.net;

import org.json.JSONObject;

interface JsonModel {

	/***
	 * Return key of Json model. e.g. "message", "a".
	 */
	String getRootKey();

	/***
	 * Parse model from json object.
	 */
	void parseFrom(JSONObject jsonObject);
}
