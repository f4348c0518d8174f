/*
 * Builds an SdkConfig from the multiproperty Properties. As side effects it stores ids, the
 * channel, debug, WX and hasali settings through AppUtil_OuterAccess, and it starts
 * DCTrackingAgent. The appid, appkey, hmAppid and hmAppKey entries go through getZipString2Json
 * before use, while the other entries are used as read. With no Properties it stores only the
 * given hm id and key and the channel, starts tracking with default ids and returns null. The
 * returned instance supplies getHmAppId and getHmAppKey to SdkFacadeImpl's init.
 */
package com.meltavio.mutisdk.library.config;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.Properties;

public class SdkConfig {
	/**
	 * 1 turns Logger on; any other integer from isDebug turns it off.
	 */
	public int debugMode;
	private String useWxSdk;
    
	/**
	 * With Properties it is set from usesdk, or to SdkHandler.MELTAVIO when usesdk is empty or
	 * missing.
	 */
	public int sdkType = 0;
	public String appId = "";
	public String appKey = "";
	public String hmAppId = "";
	public String channelId = "";
	public String hmAppKey = "";

    public static SdkConfig fromProperties(Context context, Properties prop, String hmAppId, String hmAppKey) {
        SdkConfig config = null;

        if (prop != null) {
            config = new SdkConfig();

            // A non-numeric usesdk makes parseInt throw NumberFormatException, so when the entry
            // is present it must be an integer.
            String sdkType = prop.getProperty("usesdk");
            if (TextUtils.isEmpty(sdkType)) {
                config.setSdkType(SdkHandler.MELTAVIO);
            } else {
                config.setSdkType(Integer.parseInt(sdkType));
            }

            String appId = prop.getProperty("appid");
            // An empty or missing appid becomes "" and is not passed to getZipString2Json.
            appId = TextUtils.isEmpty(appId) ? "" : AppUtil_OuterAccess.getZipString2Json(appId);
            config.setAppId(appId);

            String appKey = prop.getProperty("appkey");
            appKey = TextUtils.isEmpty(appKey) ? "" : AppUtil_OuterAccess.getZipString2Json(appKey);
            config.setAppKey(appKey);

            String sdkAppId = prop.getProperty("hmAppid");
            // A non-empty hmAppid in the file takes precedence; the hmAppId argument is used only
            // when the entry is empty or missing.
            sdkAppId = TextUtils.isEmpty(sdkAppId) ? hmAppId : AppUtil_OuterAccess.getZipString2Json(sdkAppId);
            config.setHmAppId(sdkAppId);

            String sdkAppKey = prop.getProperty("hmAppKey");
            sdkAppKey = TextUtils.isEmpty(sdkAppKey) ? hmAppKey : AppUtil_OuterAccess.getZipString2Json(sdkAppKey);
            config.setHmAppKey(sdkAppKey);

            // The channel goes both on the config and, below, into storage.
            String chanelId = AppUtil_OuterAccess.readChannelId(context);
            config.setChannelId(chanelId);

            // The resolved values are what get stored, so a fallback argument is stored when the
            // file had no entry.
            AppUtil_OuterAccess.setHmAppid(context, sdkAppId);
            AppUtil_OuterAccess.setHmAppKey(context, sdkAppKey);
            AppUtil_OuterAccess.setChannelId(context, chanelId);

            // Must parse as an integer when present; for example "1" enables Logger and
            // setIsDebug(true), while "0" or "2" disable both.
            String zipDebug = prop.getProperty("isDebug");
            if (TextUtils.isEmpty(zipDebug)) {
                zipDebug = "0";
            }
            int debug = Integer.parseInt(zipDebug);
            config.setDebugMode(debug);
            if (debug == 1) {
                Logger.enabled = true;
                AppUtil_OuterAccess.setIsDebug(context, true);
            } else {
                Logger.enabled = false;
                AppUtil_OuterAccess.setIsDebug(context, false);
            }

            // When either tracking entry is empty or missing, that value falls back to the literal
            // "DateEye".
            String dataEyeId = prop.getProperty("dataEyeId");
            if (TextUtils.isEmpty(dataEyeId)) {
                dataEyeId = "DateEye";
            } else {
                dataEyeId = prop.getProperty("dataEyeId");
            }
            String dataEyeAd = prop.getProperty("dataEyeAd");
            if (TextUtils.isEmpty(dataEyeAd)) {
                dataEyeAd = "DateEye";
            } else {
                dataEyeAd = prop.getProperty("dataEyeAd");
            }
            String channel = AppUtil_OuterAccess.readChannelId(context);

            Logger.info("InitBean", dataEyeId + "===============" 
                    + dataEyeAd + "====" + channel);
            // Tracking is started on every call that has Properties, after the debug setting has
            // been applied.
            DCTrackingAgent.initWithAppIdAndChannelId(context, dataEyeId, dataEyeAd);
            AppUtil_OuterAccess.setDataeyeId(context, dataEyeId);

            // wxid and wxkey default to "" and are only stored, not kept on the config.
            String wxid = prop.getProperty("wxid");
            wxid = TextUtils.isEmpty(wxid) ? "" : prop.getProperty("wxid");
            String wxkey = prop.getProperty("wxkey");
            wxkey = TextUtils.isEmpty(wxkey) ? "" : prop.getProperty("wxkey");

            AppUtil_OuterAccess.setWxid(context, wxid);
            AppUtil_OuterAccess.setWxKey(context, wxkey);
            
            // isusewsdk defaults to "1" and is kept as a string, both on the config and in
            // storage.
            String usewxSdk = prop.getProperty("isusewsdk");
            usewxSdk = TextUtils.isEmpty(usewxSdk) ? "1" : prop.getProperty("isusewsdk");
            
            config.setUseWxSdk(usewxSdk);
            
            AppUtil_OuterAccess.setIsUseWxSdk(context,usewxSdk);
            
            String hasAli = prop.getProperty("hasali");
            // hasali defaults to "1"; a non-numeric value makes parseInt throw before anything is
            // stored.
            hasAli = TextUtils.isEmpty(hasAli) ? "1" : prop.getProperty("hasali");
            AppUtil_OuterAccess.setHasAlipay(context, Integer.parseInt(hasAli));
        } else {
            // Without a file no config is built, the caller receives null, and the given hm id and
            // key are stored as they are.
            AppUtil_OuterAccess.setHmAppid(context, hmAppId);
            AppUtil_OuterAccess.setHmAppKey(context, hmAppKey);
            AppUtil_OuterAccess.setChannelId(context, AppUtil_OuterAccess.readChannelId(context));
            DCTrackingAgent.initWithAppIdAndChannelId(context, "DataEye", "DataEye");
        }
        return config;
    }
	// sdk 类型
	public int getSdkType() {
		return sdkType;
	}
	public void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getHmAppId() {
		return hmAppId;
	}
	public void setHmAppId(String hmAppId) {
		this.hmAppId = hmAppId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getHmAppKey() {
		return hmAppKey;
	}
	public void setHmAppKey(String hmAppKey) {
		this.hmAppKey = hmAppKey;
	}
	public int getDebugMode() {
		return debugMode;
	}
	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

	public void setUseWxSdk(String usewxSdk){
	    this.useWxSdk = usewxSdk;
	}

	/**
	 * Null until setUseWxSdk runs; fromProperties sets it to the file's isusewsdk value or "1".
	 */
	public String getUseWxSdk(){
	    return this.useWxSdk;
	}

	/**
	 * The channel appid, as UC's numeric game id; 0 when it is empty.
	 */
	public int getGameId() {
		// For example, appid "123" gives 123, while a non-numeric value such as "12a" throws
		// NumberFormatException.
		return TextUtils.isEmpty(appId) ? 0 : Integer.parseInt(appId);
	}

	/**
	 * The isDebug setting, as UC's debug mode.
	 */
	public int getUcDebug() {
		// Returns the same value as getDebugMode.
		return debugMode;
	}
}
