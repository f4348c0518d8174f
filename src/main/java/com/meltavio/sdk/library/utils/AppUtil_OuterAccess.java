/*
 * Gives outside code one static entry point to the SDK's stored settings and device facts. Most
 * methods pass their arguments unchanged to the matching SdkConfigStore method: HTTP POST, channel
 * id, debug flags, device ids, third-party keys, token, YSDK profile fields, properties files, md5
 * and zip conversion. The rest read Android directly from Build, WindowManager and
 * TelephonyManager. The class holds no state of its own, so persisted values live wherever
 * SdkConfigStore keeps them for the Context that is passed in.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.meltavio.sdk.library.asynchttp.RequestParams;

import java.sql.Timestamp;
import java.util.Properties;

/**
 * 外部类访问SdkConfigStore
 * 
 */
public class AppUtil_OuterAccess {

	/**
	 * 发送HTTP POST请求
	 * 
	 * @param url
	 *            请求地址
	 * @param parameters
	 *            : 参数列表
	 * @param handler
	 */
	public static void doAppHttpClientPost(String url, RequestParams parameters,
			Handler handler) {
		// The handler is passed through untouched, so when and on which thread it hears about the
		// request depends on SdkConfigStore.doHttpPost.
		SdkConfigStore.doHttpPost(url, parameters, handler);
	}

	/**
	 * This is a fixed value and is not read from the device, so it is the same on every install.
	 */
	public static int getOs() {
		return 1;
	}

	/**
	 * 获取当前时间
	 * 
	 * <br>
	 * <br>
	 * @return 当前时间戳，格式 yyyy-MM-dd HH:mm:ss.fffffffff
	 */
	public static String getTimestamp() {
		// Timestamp.toString uses the default time zone and drops trailing zeros from the
		// fraction, so it does not always print nine digits: 250 ms past the second prints as .25,
		// and exactly on the second it prints as .0.
		return new Timestamp(System.currentTimeMillis()).toString();
	}

	/**
	 * 写入channelid
	 * 
	 * @param channelId <br>
	 *            <br>
	 */
	public static void setChannelId(Context context, String channelId) {
		SdkConfigStore.setChannelId(context, channelId);
	}

	/**
	 * 读取channelid
	 * 
	 * <br>
	 * <br>
	 */
	public static String getChannelId(Context context) {
		// This and readChannelId below call two different SdkConfigStore methods, so any
		// difference between their results comes from there, not from this class.
		return SdkConfigStore.getChannelId(context);
	}

	/**
	 * 读取channelid
	 * 
	 * <br>
	 * <br>
	 */
	public static String readChannelId(Context context) {
		return SdkConfigStore.readChannelId(context);
	}

	/**
	 * md5 加密字符串
	 * 
	 * @param values <br>
	 *            <br>
	 */
	public static String Md5(String values) {
		return SdkConfigStore.md5(values);
	}

	/**
	 * 将json字符串压缩为字符串.
	 */
	public static String getJson2ZipString(String strValues) {
		// This and getZipString2Json delegate to a matching pair of SdkConfigStore conversions, so
		// a string made by one is meant to be fed to the other.
		return SdkConfigStore.json2ZipString(strValues);
	}

	/**
	 * 将压缩后的字符串解压缩,转为json字符串.
	 */
	public static String getZipString2Json(String strValues) {
		return SdkConfigStore.zipString2Json(strValues);
	}

	/**
	 * 设置sdk调试模式
	 * 
	 * @param debugMode
	 */
	public static void setIsDebug(Context context, boolean debugMode) {
		SdkConfigStore.setIsDebug(context, debugMode);
	}

	/**
	 * 读取调试模式
	 * 
	 * @return Boolean 当前是否处于调试模式.
	 */
	public static boolean getIsDebug(Context context) {
		return SdkConfigStore.getIsDebug(context);
	}

	/**
	 * 设置sdk testdemo调试模式
	 * 
	 * @param debugMode
	 */
	public static void setIsTestdemoDebug(Context context, boolean debugMode) {
		SdkConfigStore.setIsTestdemoDebug(context, debugMode);
	}

	/**
	 * 读取sdk testdemo调试模式
	 * 
	 * @return Boolean 当前是否处于testdemo调试模式.
	 */
	public static boolean getIsTestdemoDebug(Context context) {
		return SdkConfigStore.getIsTestdemoDebug(context);
	}

	/**
	 * 获取SDK版本号
	 * 
	 */
	public static String getSdkVersion(Context context) {
		return SdkConfigStore.getSdkVersion(context);
	}

	/**
	 * 设置SDK初始化是否激活
	 * 
	 * @param isActive true 激活
	 */
	public static void setIsActive(Context context, boolean isActive) {
		SdkConfigStore.setIsActive(context, isActive);

	}

	/**
	 * 获取sdk初始化是否激活
	 */
	public static boolean getIsActive(Context context) {
		return SdkConfigStore.getIsActive(context);
	}

	/**
	 * 设置SDK当前设备ID, {@link #getDeviceId(Context)}
	 */
	public static void setDeviceId(Context context, String deviceId) {

		SdkConfigStore.setDeviceId(context, deviceId);
	}

	 /**
     * 获取当前设备ID
     * @param appContext
     */
    public static String getDeviceId(Context appContext) {
    	
        return SdkConfigStore.getDeviceId(appContext);
    	
    }

	/**
	 * 获取初次启动客户端时分配的ID
	 */
	public static String getFirstLaunchDeviceId(Context appContext) {
		return SdkConfigStore.getFirstLaunchDeviceId(appContext);
	}

	/**
	 * 获取系统版本号
	 */
	public static int getSysversion() {
		// This is the integer API level of the running system, not the release name string.
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取手机型号
	 */
 
	public static String getModel() {
		return Build.MODEL;
	}

	 
	/**
	 * 获取手机品牌
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取屏幕高度
	 */
 
	public static int getHpi(Context context) {
		// Display.getHeight reports the size in pixels for the current rotation, so height and
		// width swap when the device turns; callers wanting a fixed orientation must compare both.
		return ((WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
				.getHeight();
	}

	/**
	 * 获取屏幕宽度
	 */
 
	public static int getWpi(Context context) {
		return ((WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
				.getWidth();
	}

	/**
	 * 获取   imei
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId is queried twice, once for the null test and once for the result, and each
		// call goes back to the system service. Android throws SecurityException here if the app
		// lacks the phone-state permission.
		if (tm.getDeviceId() != null) {

			return tm.getDeviceId();
		} else {

			// A missing id becomes an empty string rather than null, so callers can concatenate it
			// or send it as a request parameter without a null check.
			return "";
		}

	}

	/**
	 * 获取   imsi
	 */

	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Same pattern as getIMEI, with two subscriber-id queries. A device with no SIM or no
		// access gives null, which is mapped to an empty string below.
		if (tm.getSubscriberId() != null) {

			 
			return tm.getSubscriberId();
		} else {

			return "";
		}

	}

	/**
	 * 获取   sim
	 */

	public static String getSIM(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Same null-to-empty rule for the SIM serial, again asking the service twice.
		if (tm.getSimSerialNumber() != null) {

			return tm.getSimSerialNumber();
		} else {

			return "";
		}

	}

	/**
	 * 获取sdk 微信wxid
	 */

	public static String getWxid(Context context) {
		return SdkConfigStore.getWxid(context);

	}

	/**
	 * Like the other setters here, this has a getter of the same field name that reads back
	 * through SdkConfigStore. How the value is persisted belongs to SdkConfigStore.
	 */
	public static void setWxid(Context context, String wxid) {
		SdkConfigStore.setWxid(context, wxid);

	}

	public static String getWxKey(Context context) {
		return SdkConfigStore.getWxKey(context);

	}

	public static void setWxKey(Context context, String wxKey) {
		SdkConfigStore.setWxKey(context, wxKey);

	}

	/**
	 * sdk 是否启用支付宝
	 */

	public static void setHasAlipay(Context context, int hasAlipay) {
		// The Alipay flag is taken as an int and has no getter in this class, so reading it back
		// requires SdkConfigStore directly.
		SdkConfigStore.setHasAlipay(context, hasAlipay);

	}

	/**
	 * sdk 是否启用微信sdk登录
	 */

	public static String getIsUseWxSdk(Context context) {
		return SdkConfigStore.getIsUseWxSdk(context);

	}

	/**
	 * The WeChat-SDK flag is kept as a String, not a boolean, so callers must agree on its text
	 * values.
	 */
	public static void setIsUseWxSdk(Context context, String isUseWxSdk) {
		SdkConfigStore.setIsUseWxSdk(context, isUseWxSdk);

	}

	public static String getHmAppid(Context context) {
		return SdkConfigStore.getHmAppid(context);

	}

	public static void setHmAppid(Context context, String hmAppid) {
		SdkConfigStore.setHmAppid(context, hmAppid);

	}

	public static String getHmAppKey(Context context) {
		return SdkConfigStore.getHmAppKey(context);

	}

	public static void setHmAppKey(Context context, String hmAppKey) {
		SdkConfigStore.setHmAppKey(context, hmAppKey);

	}

	public static String getDataeyeId(Context context) {
		return SdkConfigStore.getDataeyeId(context);

	}

	public static void setDataeyeId(Context context, String dataeyeId) {

		SdkConfigStore.setDataeyeId(context, dataeyeId);

	}

	/**
	 * sdk 存储  token
	 */

	public static String getToken(Context context) {
		return SdkConfigStore.getToken(context);

	}

	public static void setToken(Context context, String token) {

		SdkConfigStore.setToken(context, token);

	}

	/**
	 * sdk 存储  获取接口用参数
	 */

	public static String getYsdkUserLoginType(Context context) {
		// These YSDK login fields, such as type, nickname, gender and picture, are plain strings
		// stored one field per call with no grouping, so a partial update leaves the older values
		// of the other fields in place.
		return SdkConfigStore.getYsdkUserLoginType(context);

	}

	public static void setYsdkUserLoginType(Context context, String loginType) {

		SdkConfigStore.setYsdkUserLoginType(context, loginType);

	}

	public static String getYsdkUserNickName(Context context) {
		return SdkConfigStore.getYsdkUserNickName(context);

	}

	public static void setYsdkUserNickName(Context context, String value) {

		SdkConfigStore.setYsdkUserNickName(context, value);

	}

	public static String getYsdkUserGender(Context context) {
		return SdkConfigStore.getYsdkUserGender(context);

	}

	public static void setYsdkUserGender(Context context, String value) {

		SdkConfigStore.setYsdkUserGender(context, value);

	}

	public static String getYsdkUserPictureMiddle(Context context) {
		return SdkConfigStore.getYsdkUserPictureMiddle(context);

	}

	public static void setYsdkUserPictureMiddle(Context context, String value) {

		SdkConfigStore.setYsdkUserPictureMiddle(context, value);

	}

	/**
	 * 读取properties配置
	 * 
	 * @return 读取到的Properties
	 */
	public static Properties readPropertites(Context context, String fileName) {
		// This only forwards the file name; how it is located and what is returned when it is
		// missing are decided by SdkConfigStore.readProperties.
		return SdkConfigStore.readProperties(context, fileName);
	}

	/**
	 * 取类包名资源id
	 * @param context
	 * @param type
	 * @param defPackage
	 *            <br>
	 * @return id
	 */
	public static int getIdByName(String name, String type,
			String defPackage, Context context) {
		// Note that the argument order differs from the other methods: the resource name comes
		// first and the context last.
		// getIdentifier returns 0 when no resource matches. No real resource has id 0, so callers
		// can test for 0. The name, type and package must all match; a wrong defPackage also gives
		// 0.
		return context.getResources().getIdentifier(name,
				type, defPackage);
	}
}
