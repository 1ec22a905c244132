/*
 * Provides one stable device UUID per process, held in a static field and set by the first
 * constructor call. The constructor first reads a UUID saved in shared preferences; failing that
 * it derives one from the Android ID, then from the telephony device ID, and as a last resort
 * makes a random one, then saves it so later runs read the same value. getDeviceUuid only returns
 * what a constructor has set, so it is null until one has run.
 */
package com.zensara.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdHelper {
	/**
	 * Shared by every instance and set only inside the locked block below.
	 */
	protected static UUID deviceUuid;

	private static String emptyString="";
	
	public DeviceIdHelper(final Context context) {
		if(DeviceIdHelper.deviceUuid == null){
			// Checked again under the class lock so two threads constructing at once don't both
			// derive and save an ID.
			synchronized (DeviceIdHelper.class) {
				if(DeviceIdHelper.deviceUuid == null){
					final SharedPreferences settings = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
					final String id = settings.getString("device_id", null);
					if(id != null){
						// 这里说明设备文件夹里面保存的是 deviceid，那直接拿来用就好了
						DeviceIdHelper.deviceUuid = UUID.fromString(id);
						Log.i("AndroidHelper","id---1-----"+id);
						Log.i("AndroidHelper", "uuid---1-----"+DeviceIdHelper.deviceUuid.toString());
						// Returning here skips the save below, since the value already came from
						// that preference.
						return;
					}

					final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
					Log.i("AndroidHelper", "androidId---1-----"+androidId);
					try {
						// The Android ID goes through nameUUIDFromBytes, which is deterministic,
						// so the same ID always yields the same UUID.
						if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
							// 在有 android id的情况我们就直接用andorid id来作为设备id
							DeviceIdHelper.deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
							Log.i("AndroidHelper", "uuid---2-----"+DeviceIdHelper.deviceUuid.toString());

						}else{
							// android id 为已知的无效值时，改用 deviceid
							final String deviceId = ((TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE )) .getDeviceId();
							Log.i("AndroidHelper", "deviceId---1-----"+deviceId);
							// deviceid 为 null 时使用随机 UUID
							DeviceIdHelper.deviceUuid = deviceId!=null?UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")):UUID.randomUUID();
							Log.i("AndroidHelper", "uuid---2-----"+DeviceIdHelper.deviceUuid.toString());

						}
					} catch (UnsupportedEncodingException e) {
						// Wraps the checked exception from getBytes so the constructor needs no
						// throws clause.
						throw new RuntimeException(e);
					}
					// 将 UUID 保存到设备里面，以后每次取出来的都是一样的
					settings.edit().putString("device_id",  DeviceIdHelper.deviceUuid.toString()).commit();
				}
			}
		}
	}

	public static UUID getDeviceUuid(){
		return DeviceIdHelper.deviceUuid;
	}
}
