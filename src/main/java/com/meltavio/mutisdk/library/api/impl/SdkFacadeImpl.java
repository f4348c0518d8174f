/*
 * Implements GameSdkApi by passing each call to the SdkHandler singleton. The game's callback is
 * wrapped in a small adapter class per operation, so library results reach the game unchanged.
 * gameInit2 is the only method that uses the Activity and SdkConfig given to the constructor, and
 * it takes the hm app id and key from that config. Lifecycle methods log and call the handler
 * method of the same name without the Activity. onActivityResult2 and onNewIntent2 forward only
 * their result data or Intent.
 */
package com.meltavio.mutisdk.library.api.impl;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.api.GameSdkApi;
import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.app.SdkHandler;

import java.util.HashMap;

public class SdkFacadeImpl implements GameSdkApi {

    /**
     * Read only by gameInit2; every other method that takes an Activity has a parameter of the
     * same name, which hides this field.
     */
    private Activity activity;
	/**
	 * Must be non-null before gameInit2 runs, since its getters are called there;
	 * SdkConfig.fromProperties returns null when it is given no Properties.
	 */
	private SdkConfig config;
	
	/**
	 * Keeps both references as given, without null checks.
	 */
	public SdkFacadeImpl(Activity context, SdkConfig config) {
		this.activity = context;
		this.config = config;
	}

	@Override
	public void gameInit2(final SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------gameInit---------");
		// Uses the stored Activity rather than a call argument, together with the hm id and key
		// resolved by SdkConfig.fromProperties.
		SdkHandler.getInstance().gameInit(activity,
				config.getHmAppId(), config.getHmAppKey(),
				new InitCallback(this, callback));
	}

    @Override
	public void gameLogin2(Activity activity, int loginType,
			final SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------gameLogin---------");
		// With a null callback no login is started at all; the other methods wrap their callback
		// without this check.
		if (callback != null) {
			// activity here is the method parameter, not the field set in the constructor.
			SdkHandler.getInstance().gameLogin(activity, loginType,
					new LoginCallback(this, callback));
		}
	}

	@Override
	public void changeAccount(Activity activity, final SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------changeAccount---------");
		SdkHandler.getInstance().changeAcount(activity,
				new ChangeAccountCallback(this, callback));
	}

	@Override
	public void setBackToGameLoginListener2(Activity activity,
			SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------setBackToGameLoginListener---------");
		// Only registers the adapter with the handler; the game's callback runs whenever the
		// handler invokes it.
		SdkHandler.getInstance().setBackToGameLoginListener(
				new BackToLoginCallback(this, callback));
	}

	@Override
	public void setSwitchAccountListener2(Activity activity,
			SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------setSwitchAccountListener---------");
		SdkHandler.getInstance().setSwitchAccountListener(
				new SwitchAccountCallback(this, callback));
	}

	@Override
	public void gamePay2(Activity activity, String goodId,
			String goodName, double money, String extra,
			String serverId, String serverName, int payType, int noLogin,
			SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------gamePay---------");
		// Only these arguments reach the handler; goodId and payType are not passed on.
		SdkHandler.getInstance().gamePay(activity,
				goodName, money, extra, serverId, serverName, noLogin,
				new PayCallback(this, callback));
	}

	@Override
	public void showExitDialog2(Activity activity, SdkResultCallBack callback) {
		Logger.info("MeltaVioSdk", "-------showExitDialog---------");
		SdkHandler.getInstance().showExitDialog(activity,
				new ExitDialogCallback(this, callback));
	}

	@Override
	public void onStart2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onStart---------");
		// Each lifecycle method logs, then calls the handler's method of the same name with no
		// arguments.
		SdkHandler.getInstance().onStart();
	}

	@Override
	public void onRestart2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onRestart---------");
		SdkHandler.getInstance().onRestart();
	}

	@Override
	public void onResume2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onResume---------");
		SdkHandler.getInstance().onResume();
	}

	@Override
	public void onPause2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onPause---------");
		SdkHandler.getInstance().onPause();
	}

	@Override
	public void onStop2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onStop---------");
		SdkHandler.getInstance().onStop();
	}

	@Override
	public void onDestroy2(Activity activity) {
		Logger.info("MeltaVioSdk", "-------onDestroy---------");
		SdkHandler.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult2(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Logger.info("MeltaVioSdk", "-------onActivityResult---------");
		// Only the three result values reach the handler; the activity argument is not forwarded.
		SdkHandler.getInstance().onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	public void onNewIntent2(Activity activity, Intent intent) {
		Logger.info("MeltaVioSdk", "-------onNewIntent---------");
		SdkHandler.getInstance().onNewIntent(intent);
	}

	@Override
	public void submitRoleInfo(HashMap roleInfoMap) {
		Logger.info("MeltaVioSdk", "-------submitRoleInfo---------");
	}

	/**
	 * 分享功能
	 */
	@Override
	public void gameShare2(int isShareBySdk, int shareScene, int shareType,
			Activity activity, String title, String description, String webPageUrl,
			String shareIconName, String shareIconPath, SdkResultCallBack callback) {

		// Passes every share argument through in the same order, with the callback wrapped in
		// ShareCallback.
		SdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType,
				activity, title, description, webPageUrl, shareIconName, shareIconPath,
				new ShareCallback(this, callback));
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long roleLevel,
			long roleCTime, String zoneId, String zoneName) {
	}
}
