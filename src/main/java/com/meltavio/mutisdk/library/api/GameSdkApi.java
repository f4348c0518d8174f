/*
 * Declares the game-facing SDK calls: init, login, account change and switching, return to login,
 * payment, the exit dialog, role submission, sharing and forwarding of Activity lifecycle events.
 * Every method returns void, and results that have one come back through an SdkResultCallBack
 * rather than a return value. Each method name ends in 2 except changeAccount and the two
 * submitRoleInfo overloads. SdkFacadeImpl implements it by handing each call to a shared handler.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

public interface GameSdkApi {

	void gameInit2(SdkResultCallBack callback);

	void gameLogin2(Activity activity, int loginType,
			SdkResultCallBack callback);

	void changeAccount(Activity activity, final SdkResultCallBack callback);

	void setSwitchAccountListener2(Activity activity,
			final SdkResultCallBack callback);

	void setBackToGameLoginListener2(Activity activity,
			SdkResultCallBack callback);

	void gamePay2(Activity activity, String goodId, String goodName,
			double money, String extra, String serverId,
			String serverName, int payType, int noLogin, SdkResultCallBack callback);

	void showExitDialog2(Activity activity, SdkResultCallBack callback);

	/**
	 * The lifecycle hooks take the hosting Activity so they can be called from that Activity's
	 * callbacks of the same name.
	 */
	void onStart2(Activity activity);

	void onRestart2(Activity activity);

	void onResume2(Activity activity);

	void onPause2(Activity activity);

	void onStop2(Activity activity);

	void onDestroy2(Activity activity);

	void onActivityResult2(Activity activity, int requestCode, int resultCode,
			Intent data);

	void onNewIntent2(Activity activity, Intent intent);

	/**
	 * Role data can be passed either as a raw HashMap or as the typed fields of the overload
	 * below.
	 */
	public void submitRoleInfo(HashMap roleInfoMap);
	
	public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);
	
	/**
	 * isShareBySdk, shareScene and shareType are plain ints, and no constants for them are defined
	 * here.
	 */
	public void gameShare2(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callback);
	
	
}
