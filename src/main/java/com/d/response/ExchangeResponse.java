/*
 * Holds the parsed reply to a card check. parse reads the top-level status: on 0 it takes
 * error_msg, and otherwise it reads status, val and diamond from the first element of the item
 * array. Null or missing keys fall back to -1 or 0. Any JSON error is printed and leaves the
 * fields as far as they were filled.
 */
package com.d.response;

import org.json.JSONObject;

public class ExchangeResponse {
	public int status = 0;
	public String errorMsg = null;
	public int itemStatus = -1;
	public long value = 0L;
	public long diamond = 0L;
	
	public ExchangeResponse() {
	}
	
	public void parse(JSONObject json) {
		if (json == null) {
	        return;
	    }
		try {
			// A missing or null status counts as 0, so the item array is not read.
			status = json.isNull("status") ? 0 : json.getInt("status");
			if(status == 0) {
				errorMsg = json.isNull("error_msg") ? null : json.getString("error_msg");
			} else {
				// A missing or empty item array throws and is caught, leaving itemStatus at -1,
				// which handleResponse treats as a network error.
				JSONObject item = json.getJSONArray("item").getJSONObject(0);
				itemStatus = item.isNull("status") ? -1 : item.getInt("status");
				value = item.isNull("val") ? 0 : item.getLong("val");
				diamond = item.isNull("diamond") ? 0 : item.getLong("diamond");
			}
		}
		catch (Exception e) {
			e.printStackTrace(); 
		}
	}
}
