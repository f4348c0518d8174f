/*
 * Application subclass that reads config/multiproperty.properties in attachBaseContext, keeping
 * the Properties object and its usesdk value in fields. onCreate then hands those Properties to
 * SdkConfig.fromProperties. attachBaseContext runs before onCreate, so both fields are already set
 * by the time onCreate reads them.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.Properties;

/**
 * 
 * 在AndroidMainfest.xml中配置application属性---android:name="com.meltavio.mutisdk.library.api.HandApplication"
 * 
 */
public class HandApplication extends Application {

	private static final String MUTIL_CONF_FILE = "config/multiproperty.properties";
	private String usesdk;
	private static final String TAG = "HandApplication";
	/**
	 * May be null; attachBaseContext checks for that, and onCreate passes it to SdkConfig
	 * unchanged, which then takes its no-properties branch.
	 */
	private Properties prop;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		LogUtil.i(TAG, "attachBaseContext");
		prop = AppUtil_OuterAccess.readPropertites(this, MUTIL_CONF_FILE);
		// usesdk falls back to "0" when the file yields no Properties or has an empty or missing
		// usesdk entry.
		usesdk = "0";
		if (prop != null) {
			usesdk = TextUtils.isEmpty(prop.getProperty("usesdk")) ? "0"
					: prop.getProperty("usesdk");
		}
		
		if ("13".equals(usesdk)) {

		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Logs the usesdk value resolved in attachBaseContext, e.g. "0" when the file had none.
		LogUtil.i(TAG, "onCreate--usesdk:"+usesdk);
		// Stores the file's ids before any activity starts, so the launcher's init has them.
		SdkConfig.fromProperties(this, prop, "", "");
		if ("5".equals(usesdk)) {
			if (prop!=null) {
				String guestAppId = prop.getProperty("appid", "");
				if (!TextUtils.isEmpty(guestAppId)) {
				}
			}

		}
		if("13".equals(usesdk)){
		}
		if ("3".equals(usesdk)) {
		}
		if ("6".equals(usesdk)) {
		}


	}

}
