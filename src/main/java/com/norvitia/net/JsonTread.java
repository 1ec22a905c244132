/*
 * Posts a JSON string to a URL on a background thread and hands the reply body to a Handler. The
 * constructor stores handler, payload and URL. start() runs run(), which calls uploadUrlJson and
 * sends a message with what 0 and the reply under "urlBackInfo". That reply is null when the
 * request throws or the status is not 200. ConstructJsonString builds a payload with sdkno, exdata
 * and otherData keys.
 */
package com.norvitia.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvitia.utils.LogLevelSwitch;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTread extends Thread {
	private Handler handler;
	private String tjOrderBaseData;
	private String urlPath;

	private JSONObject otherData;

	public static final int LOG_LEVEL = 1;

	public static final int HANDLER_JSONDATA_MS = 0x0;

	public JsonTread(Handler handler, String tjOrderBaseData, String urlPath) {
		this.handler = handler;
		this.tjOrderBaseData = tjOrderBaseData;
		this.urlPath = urlPath;
	}

	@Override
	public void run() {
		super.run();
		String urlBackInfo = uploadUrlJson(urlPath, tjOrderBaseData);
		Message msgMessage = new Message();
		msgMessage.what = HANDLER_JSONDATA_MS;
		Bundle bundle = new Bundle();
		bundle.putString("urlBackInfo", urlBackInfo);
		msgMessage.setData(bundle);
		handler.sendMessage(msgMessage);
	}

	public String ConstructJsonString(int sdkNo, String exData,
			JSONObject otherData) {
		String tjOrderData = null;
		try {
			JSONObject tjOrderObj = new JSONObject();
			tjOrderObj.put("sdkno", sdkNo);
			tjOrderObj.put("exdata", exData);
			// JSONObject.put with a null value removes the key, so a null otherData is left out of
			// the output.
			tjOrderObj.put("otherData", otherData);
			tjOrderData = tjOrderObj.toString();
		} catch (JSONException e) {
			LogLevelSwitch.Logcat(LOG_LEVEL, 1, "ConstructHttpJsonString excep = "
					+ e.getMessage());
			e.printStackTrace();
		}
		return tjOrderData;
	}

	public String uploadUrlJson(String urlPath, String jsonString) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			// 10 000 ms each for connection setup and for reading the reply.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Charset", "utf-8");
			OutputStream outStream = conn.getOutputStream();
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			outStream.write(jsonString.getBytes());
			outStream.close();
			int nStatus = conn.getResponseCode();
			if (nStatus == 200) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line;
				String responseData = "";
				while ((line = in.readLine()) != null) {
					// Lines are joined without separators, so line breaks in the reply are
					// dropped.
					responseData += line;
				}
				in.close();
				LogLevelSwitch.Logcat(LOG_LEVEL, 3, "responseData = " + responseData);
				return responseData;
			} else {
				LogLevelSwitch.Logcat(LOG_LEVEL, 1, "http ResponseCode = " + nStatus);
			}
		} catch (Exception e) {
			LogLevelSwitch.Logcat(LOG_LEVEL, 1, "uploadUrlJson excep = "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			// Releases the connection and its streams, on failure as well.
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached after a non-200 status or any exception, so run() passes null to the handler.
		return null;
	}

}
