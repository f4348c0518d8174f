/*
 * Keeps the SDK's settings as key-value pairs in one private SharedPreferences file and posts form
 * requests for SdkInit. Missing keys never fail: strings read as "", ints as 0 and booleans as
 * false, so callers treat "" as unset. Writes go through apply, which updates the in-memory values
 * at once and saves to disk later. doHttpPost runs each request on a new thread and reports to the
 * caller's Handler through what. serverUrl lets one system property send every request to another
 * server.
 */
package com.meltavio.sdk.library.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The SDK's settings, kept in one SharedPreferences file, and its HTTP client.
 */
public class SdkConfigStore {
	/**
	 * Every getter and setter below shares this file, so each key string must stay unique within
	 * it.
	 */
	private static final String PREFS = "meltavio_sdk";
	/**
	 * A path inside the app's assets, read by readChannelId.
	 */
	private static final String CONF_FILE = "config/multiproperty.properties";
	/**
	 * When set (for example http://127.0.0.1:8080), it replaces the scheme and host of every
	 * request URL.
	 */
	public static final String SERVER_PROPERTY = "meltavio.server";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		// A missing key reads as "", so callers test with TextUtils.isEmpty.
		return prefs(context).getString(key, "");
	}

	private static void putString(Context context, String key, String value) {
		// apply updates the in-memory value at once and writes to disk later, so a read right
		// after a write already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	private static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	private static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	private static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Posts the fields as a form on a worker thread and answers the handler: what 1 with the body
	 * on HTTP 200, 0 on another status, -1 on an I/O error.
	 */
	public static void doHttpPost(final String url, final RequestParams params, final Handler handler) {
		// A new thread per request; the handler's looper decides on which thread the answer runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Taken from the handler before the connection is opened, so the failure path has
				// a message to send.
				Message msg = handler.obtainMessage();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
					// Each timeout is 10 seconds; a timeout is an IOException and gives what -1.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					// An UnsupportedEncodingException from toFormBody is also an IOException and
					// gives -1.
					out.write(params.toFormBody().getBytes("UTF-8"));
					out.close();
					// Any other status gives what 0 and leaves obj unset, because no body is read.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						msg.what = 1;
						msg.obj = new String(readAll(conn.getInputStream()), "UTF-8");
					} else {
						msg.what = 0;
					}
					conn.disconnect();
				} catch (IOException e) {
					msg.what = -1;
				}
				// Reached after both the success path and the I/O-error path, so each of them ends
				// in exactly one message.
				handler.sendMessage(msg);
			}
		}).start();
	}

	private static String serverUrl(String url) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY);
		// An unset or empty property keeps the URL as given.
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		// getFile keeps the path and query. Example: the property set to a local server's scheme
		// and host, with "/sdk/init.action", gives that text followed by "/sdk/init.action"; a
		// trailing slash on the property would give a double slash.
		return server + new URL(url).getFile();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4096-byte chunks until read returns -1, then closes the stream.
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	public static String md5(String values) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(values.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask gives a value from 0 to 255 and %02x pads it to two digits, so 16
				// digest bytes give 32 characters and a byte of -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			// MD5 and UTF-8 are required on every Java platform, so this only wraps a checked
			// exception.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * GZIP, then Base64.
	 */
	public static String json2ZipString(String strValues) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream zip = new GZIPOutputStream(bytes);
			zip.write(strValues.getBytes("UTF-8"));
			zip.close();
			// NO_WRAP keeps the Base64 text on a single line.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Undoes json2ZipString; a value that it did not write gives "".
	 */
	public static String zipString2Json(String strValues) {
		try {
			byte[] zipped = Base64.decode(strValues, Base64.DEFAULT);
			return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(zipped))), "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			SdkLog.log("SdkConfigStore", "zipString2Json: " + e);
			return "";
		}
	}

	/**
	 * Reads an assets properties file; null when it cannot be read.
	 */
	public static Properties readProperties(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Properties prop = new Properties();
			prop.load(in);
			in.close();
			return prop;
		} catch (IOException e) {
			// Any IOException, a missing file included, gives null, which readChannelId turns into
			// "".
			return null;
		}
	}

	/**
	 * The channel this package was built for: the channelid entry of its settings file.
	 */
	public static String readChannelId(Context context) {
		Properties prop = readProperties(context, CONF_FILE);
		// A missing file and a missing channelid key both give "".
		return prop == null ? "" : prop.getProperty("channelid", "");
	}

	public static void setChannelId(Context context, String channelId) {
		putString(context, "channelId", channelId);
	}

	public static String getChannelId(Context context) {
		return getString(context, "channelId");
	}

	public static void setIsDebug(Context context, boolean debugMode) {
		putBoolean(context, "isDebug", debugMode);
	}

	public static boolean getIsDebug(Context context) {
		return getBoolean(context, "isDebug");
	}

	public static void setIsTestdemoDebug(Context context, boolean debugMode) {
		putBoolean(context, "isTestdemoDebug", debugMode);
	}

	public static boolean getIsTestdemoDebug(Context context) {
		return getBoolean(context, "isTestdemoDebug");
	}

	public static String getSdkVersion(Context context) {
		return DeviceInfo.getSdkVersion();
	}

	public static void setIsActive(Context context, boolean isActive) {
		putBoolean(context, "isActive", isActive);
	}

	public static boolean getIsActive(Context context) {
		return getBoolean(context, "isActive");
	}

	public static void setDeviceId(Context context, String deviceId) {
		putString(context, "deviceId", deviceId);
	}

	public static String getDeviceId(Context context) {
		return getString(context, "deviceId");
	}

	/**
	 * Made once and kept: the phone's device id, or without READ_PHONE_STATE a time-based key.
	 */
	public static String getFirstLaunchDeviceId(Context context) {
		String id = getString(context, "firstLaunchDeviceId");
		// Only an empty stored value makes a new id, so once a non-empty id is stored it is
		// returned even if the permission changes later.
		if (TextUtils.isEmpty(id)) {
			// The permission is checked at the first call that stores an id, so that grant decides
			// whether the phone's id or a generated key is kept.
			id = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
					? DeviceInfo.getDeviceId(context) : DeviceInfo.getUniqueKey();
			putString(context, "firstLaunchDeviceId", id);
		}
		return id;
	}

	public static String getWxid(Context context) {
		return getString(context, "wxid");
	}

	public static void setWxid(Context context, String wxid) {
		putString(context, "wxid", wxid);
	}

	public static String getWxKey(Context context) {
		return getString(context, "wxKey");
	}

	public static void setWxKey(Context context, String wxKey) {
		putString(context, "wxKey", wxKey);
	}

	public static void setHasAlipay(Context context, int hasAlipay) {
		putInt(context, "hasAlipay", hasAlipay);
	}

	public static String getIsUseWxSdk(Context context) {
		return getString(context, "isUseWxSdk");
	}

	public static void setIsUseWxSdk(Context context, String isUseWxSdk) {
		putString(context, "isUseWxSdk", isUseWxSdk);
	}

	/**
	 * The MeltaVio app id and key: one stored value each, under their old and their plain names.
	 */
	public static String getHmAppid(Context context) {
		return getString(context, "hmAppid");
	}

	public static void setHmAppid(Context context, String hmAppid) {
		putString(context, "hmAppid", hmAppid);
	}

	public static String getHmAppKey(Context context) {
		return getString(context, "hmAppKey");
	}

	public static void setHmAppKey(Context context, String hmAppKey) {
		putString(context, "hmAppKey", hmAppKey);
	}

	/**
	 * getAppId and getAppKey read the same keys as the Hm getters, so setHmAppid also sets the
	 * appid that every request carries.
	 */
	public static String getAppId(Context context) {
		return getHmAppid(context);
	}

	public static String getAppKey(Context context) {
		return getHmAppKey(context);
	}

	public static String getDataeyeId(Context context) {
		return getString(context, "dataeyeId");
	}

	public static void setDataeyeId(Context context, String dataeyeId) {
		putString(context, "dataeyeId", dataeyeId);
	}

	/**
	 * SdkInit treats "" as logged out: changeAcount writes "" and gameLogin tests for it.
	 */
	public static String getToken(Context context) {
		return getString(context, "token");
	}

	public static void setToken(Context context, String token) {
		putString(context, "token", token);
	}

	public static void setUserId(Context context, String userId) {
		putString(context, "userId", userId);
	}

	public static String getUserName(Context context) {
		return getString(context, "userName");
	}

	public static void setUserName(Context context, String userName) {
		putString(context, "userName", userName);
	}

	/**
	 * Stores whether the account still has to bind a phone.
	 */
	public static void setNeedBindMobile(Context context, boolean needBindMobile) {
		putBoolean(context, "needBindMobile", needBindMobile);
	}

	/**
	 * Stores that the phone permission prompt was answered.
	 */
	public static void setPermissionAnswered(Context context, int answered) {
		// SdkInit's constructor shows the permission prompt only while this reads 0; any other
		// value stops the prompt.
		putInt(context, "permissionAnswered", answered);
	}

	public static int getPermissionAnswered(Context context) {
		return getInt(context, "permissionAnswered");
	}

	/**
	 * 1 while a help page shows, 0 otherwise.
	 */
	public static void setHelpPageState(Context context, int state) {
		// SdkInit's constructor resets this to 0 at every init.
		putInt(context, "helpPageState", state);
	}

	public static int getHelpPageState(Context context) {
		return getInt(context, "helpPageState");
	}

	public static String getYsdkUserLoginType(Context context) {
		return getString(context, "ysdkUserLoginType");
	}

	public static void setYsdkUserLoginType(Context context, String loginType) {
		putString(context, "ysdkUserLoginType", loginType);
	}

	public static String getYsdkUserNickName(Context context) {
		return getString(context, "ysdkUserNickName");
	}

	public static void setYsdkUserNickName(Context context, String value) {
		putString(context, "ysdkUserNickName", value);
	}

	public static String getYsdkUserGender(Context context) {
		return getString(context, "ysdkUserGender");
	}

	public static void setYsdkUserGender(Context context, String value) {
		putString(context, "ysdkUserGender", value);
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		return getString(context, "ysdkUserPictureMiddle");
	}

	public static void setYsdkUserPictureMiddle(Context context, String value) {
		putString(context, "ysdkUserPictureMiddle", value);
	}
}
