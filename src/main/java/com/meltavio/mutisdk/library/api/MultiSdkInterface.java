/*
 * Declares the same set of SDK operations as GameSdkApi, with the same parameters but without the
 * 2 suffix. It covers init, login, account change and switching, return to login, payment, the
 * exit dialog, lifecycle forwarding, role submission and sharing. Operations that produce a result
 * report it through the game-side SdkResultCallBack rather than returning it.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

public interface MultiSdkInterface {

	/**
	 * 初始化
	 */
	public void gameInit(SdkResultCallBack callback);

	/**
	 * 登录
	 */
	public void gameLogin(Activity activity, int loginType,
			SdkResultCallBack callback);

	/**
	 * 切换账号
	 */
	public void changeAccount(Activity activity,
			final SdkResultCallBack callback);

	/**
	 * Registers a callback for account switches instead of performing one, unlike changeAccount
	 * above.
	 */
	public void setSwitchAccountListener(Activity activity,
			final SdkResultCallBack callback);

	public void setBackToGameLoginListener(Activity activity,
			SdkResultCallBack callback);

	/**
	 * 支付
	 */
	public void gamePay(Activity activity, String goodId,
			String goodName, double money, String extra,
			String serverId, String serverName, int payType, int noLogin,
			SdkResultCallBack callback);

	public void showExitDialog(Activity activity, SdkResultCallBack callback);

	/**
	 * 生命周期
	 */
	public void onStart(Activity activity);

	public void onRestart(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	/**
	 * Takes the same requestCode, resultCode and Intent that Android passes to
	 * Activity.onActivityResult, plus the Activity receiving them.
	 */
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data);

	public void onNewIntent(Activity activity, Intent intent);

	public void submitRoleInfo(HashMap roleInfoMap);

	/**
	 * 分享功能
	 */
	void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callback);

	/**
	 * Typed counterpart of the HashMap overload above; roleLevel and roleCTime are longs.
	 */
	public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);
}
