/*
 * Reads the line-1 phone number from the telephony service and returns it as given, possibly null;
 * String.valueOf lets a null be logged.
 */
package com.zensara.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneNumberHelper {
	
	public static String getPhoneNumber(Context context)
	{
		String phoneNumber=null;
		TelephonyManager telephonyManager; 
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
		phoneNumber= telephonyManager.getLine1Number(); 
		Log.i("JNI", String.valueOf(phoneNumber));
		return phoneNumber;
	}

}
