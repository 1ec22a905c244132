package com.zensara.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneNumberHelper {
	
	public static String getPhoneNumber(Context context)
	{
		String tmPhone=null;
		TelephonyManager telephonyManager; 
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		tmPhone= telephonyManager.getLine1Number(); 
		Log.i("JNI", String.valueOf(tmPhone));
		return tmPhone;
	}

}
