/*
 * Static helpers that read device and build facts from Android system services and Build fields.
 * getDeviceId falls back to a time-based key from getUniqueKey when the telephony id is null or
 * all zeros. getDeviceIdOrEmpty and getSubscriberId instead return an empty string when the value
 * is null. The remaining methods return fixed values or pass through screen size and build data.
 */
package com.meltavio.sdk.library.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.SdkLog;

import java.sql.Timestamp;

/**
 * 设备信息
 */
public class DeviceInfo {
	public static String getUniqueKey(){
		// Takes the first 13 characters of the current milliseconds and prefixes "10", so
		// 1234567890123 gives "101234567890123". A shorter string makes substring throw, and two
		// calls in the same millisecond return equal keys.
		String t = String.valueOf(System.currentTimeMillis());
		String after = t.substring(0,13);
		SdkLog.log("getUniqueKey", "getUniqueKey: "+"10"+after);
		
		return "10"+after;
	}
	/**
	 * 得到SdkVersion
	 * 
	 * @return
	 */
	public static String getSdkVersion() {
		return "114";
	}
	/**
	 * 得到设备ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The id is fetched again for each check and for the final assignment, so each is a
		// separate TelephonyManager call. Fifteen zeros are handled the same way as null.
		if(tm.getDeviceId() != null){
        if(tm.getDeviceId().equals("000000000000000")){
			
			deviceId = getUniqueKey();
  		  }else{
  			  deviceId =tm.getDeviceId();
  		  }
		}else
		{

			deviceId =getUniqueKey();
		}
		return deviceId;
	}
	
	
	
	

	/**
	 * 得到屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	
	public static String getBrand(){
		return Build.BRAND;
	}
	/**
	 * 得到屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}
	
	/**
	 * 获取型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return Build.MODEL;
	}
	
	/**
	 * 获取platformCode
	 * 
	 * @return
	 */
	public static int getPlatformCode() {
		return 1;
	}
	
	 public static String getDeviceIdOrEmpty(Context context){
	        String deviceId = "";
	        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        if(tm.getDeviceId() != null){
	        	deviceId = tm.getDeviceId();
	        }
	        return deviceId;
	    }
	 
	 /**
		 * 获取sdk版本
		 * 
		 * @return
		 */
		public static int getAndroidSdkInt() {
			return android.os.Build.VERSION.SDK_INT;
		}
		
		/**
		 * 获取SubscriberId
		 * 
		 * @param context
		 * @return
		 */
		public static String getSubscriberId(Context context) {
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String subscriberId = "";
			if(manager.getSubscriberId() != null){
				subscriberId = manager.getSubscriberId();
			}
			return subscriberId;
		}
		
		/**
		 * 获取当前时间戳
		 * 
		 * @return
		 */
		public static String getCurrentTimestamp() {
			// Timestamp.toString formats the instant in the default time zone as yyyy-mm-dd
			// hh:mm:ss followed by fractional seconds.
			return new Timestamp(System.currentTimeMillis()).toString();
		}
		 
}
