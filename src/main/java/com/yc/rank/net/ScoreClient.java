/*
 * Sends requests to a fixed server URL as HTTP POSTs through one process-wide instance, created
 * lazily with the application context. Each public call writes its fields into the single shared
 * ScoreRequest, serializes it and posts it via postJson. The decoded reply is then parsed into a
 * ScoreBody, or for updateUser only checked for presence. Request fields persist between calls, so
 * a value such as codeNumber is sent again until overwritten.
 */
package com.yc.rank.net;

import android.content.Context;

import com.yc.rank.HttpClientFactory;
import com.yc.rank.util.Codec;
import com.yc.rank.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class ScoreClient {

	private static ScoreClient instance;

	private Context context;

	private ScoreRequest request;


	public static int unsetValue = -1;

	private ScoreClient(Context context) {
		this.context = context;
		// ScoreRequest reads device and user identity once here; later calls overwrite only the
		// per-request fields.
		this.request = new ScoreRequest(context);
		LogUtil.log("req msg ->" + this.request.toString() );
	}

	public static ScoreClient getInstance(Context context) {
		if (instance == null) {
			instance = new ScoreClient(context.getApplicationContext());
		}
		return instance;
	}


	/**
	 * Joins all lines with no separator, decodes the text with Codec.decode and returns it. A null
	 * stream or any failure while reading or decoding gives null. Both reader and stream are
	 * closed.
	 */
	private String readStream(InputStream is) {
		String message = null;

		if (is != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader bufferedReader = null;

			try {
				bufferedReader = new BufferedReader(new InputStreamReader(is));

				String line;

				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}

				message = Codec.decode(builder.toString());

			} catch (Exception e) {
				// a failed read yields null
			} finally {

				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return message;
	}
	/**
	 * Appends each map entry as key=value, the first after "?" and the rest after "&", in HashMap
	 * iteration order and without encoding. For example, {requestId=1} gives the base URL plus
	 * "?requestId=1". A null map returns the base URL.
	 */
	private String buildUrl(HashMap attrHashMap) {
		//请求地址在这儿修改
		String urlStr = "http://gamesrv.example/scoregame/game/gameScore!executeGameScore.action";
		if (attrHashMap!=null) {
			StringBuffer stringBuffer=null;	
			for (Object obj : attrHashMap.keySet()) {		  
				String key = (String) obj;
				String value =(String)attrHashMap.get(key);
				if (stringBuffer==null) {
					stringBuffer = new StringBuffer();
					stringBuffer.append("?");
				}else {
					stringBuffer.append("&");
				}
				stringBuffer.append(key);	  
				stringBuffer.append("=");	  
				stringBuffer.append(value);		 
			}
			urlStr += stringBuffer.toString();
		}
		return urlStr;
	}

	/**
	 * Posts the Codec-encoded JSON and returns the decoded body of the first 2xx reply, trying at
	 * most twice. A non-2xx status or an I/O, protocol or memory error moves on to the next
	 * attempt. Two failures, a null JSON string or a null client all give null.
	 */
	private String postJson(String urlStr, String jsonString) {
		String result = null;
		if (jsonString != null) {
			HttpClient httpClient = HttpClientFactory.createClient(context);

			if (httpClient != null) {
				byte[] data = Codec.encode(jsonString).getBytes();
				HttpPost httpPost = new HttpPost(urlStr);
				if (data != null) {
					ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
					httpPost.setEntity(byteArrayEntity);
				}

				// up to two attempts
				for (int i = 0; i < 2; i++) {
					try {
						LogUtil.log("url --- "+urlStr);
						HttpResponse httpResponse = httpClient.execute(httpPost);

						String responseCode = String.valueOf(httpResponse.getStatusLine().getStatusCode());

						// Status codes have three digits, so a leading "2" means 200-299; for
						// example, 204 is read while 304 is retried.
						if (responseCode.startsWith("2")) {
							// readStream can still return null here, which callers treat like no
							// reply.
							result = readStream(httpResponse.getEntity().getContent());
							httpClient.getConnectionManager().shutdown();
							return result;
						}

					} catch (OutOfMemoryError error) {
						error.printStackTrace();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}


	// synchronized: the record, query and code threads share the one request object
	public synchronized int exchangeCode(String codeNumber) {
		request.reqType = "exchange_code";
		request.codeNumber = codeNumber;

		String urlStr = buildUrl(null);

		String requestJson = request.toJson().toString();
		String jsonString = postJson(urlStr, requestJson);


		ScoreBody body;

		if (jsonString==null) {
			return 0;
		}
		body = (ScoreBody) JsonParser.fromJson(ScoreBody.class, jsonString);
		return body == null ? 0 : body.value;
	}

	/**
	 * Returns the parsed reply, or null when nothing arrives or parsing fails.
	 */
	public synchronized ScoreBody queryScore(int type) {

		request.reqType = "query_score";
		request.type = type;
		String urlStr = buildUrl(null);

		String jsonString = postJson(urlStr, request.toJson().toString());

		ScoreBody body;
		if (jsonString==null) {
			return null;
		}
		body = (ScoreBody) JsonParser.fromJson(ScoreBody.class, jsonString);

		return body;
	}

	/**
	 * Sends score, info and type; the reply is handled the same way as in queryScore.
	 */
	public synchronized ScoreBody updateScore(int type, Long score,String info) {
		request.reqType = "update_score";

		request.score = score;
		request.info = info;
		request.type = type;
		String urlStr = buildUrl(null);

		String jsonString = postJson(urlStr, request.toJson().toString());
		LogUtil.log("doRequest json -->" + jsonString);
		ScoreBody body;
		if (jsonString==null) {
			return null;
		}
		LogUtil.log("cp ad json -->" + jsonString);
		body = (ScoreBody) JsonParser.fromJson(ScoreBody.class, jsonString);
		if (body==null) {
			return null;
		}
		return body;
	}


	/**
	 * Adds requestId=1 to the query string and returns true whenever a reply body was read and
	 * decoded to non-null text; the body itself is not parsed.
	 */
	public synchronized Boolean updateUser(String userName, String phoneNumber) {
		Boolean sent;
		HashMap attrHashMap = new HashMap<>();
		attrHashMap.put("requestId", "1");
		String urlStr = buildUrl(attrHashMap);
		request.reqType = "update_user";
		request.userName = userName;
		request.phoneNumber = phoneNumber;
		LogUtil.log("user_name -->"+userName);
		LogUtil.log("feedback rp --> " + request.toJson().toString());
		try {
			String response = postJson(urlStr, request.toJson().toString());
			if (response == null)
				sent = false;
			else
				sent = true;
		} catch (Exception e) {
			sent = false;
		}

		return sent;
	}

}
