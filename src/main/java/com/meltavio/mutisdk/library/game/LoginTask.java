/*
 * Carries one login request from SdkHandler.gameLogin to the UI thread, then passes activity,
 * loginType and callback unchanged to the current sdkapi's gameLogin.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;

class LoginTask  implements Runnable {
	final SdkHandler handler;
	private final Activity activity;
	private final int loginType;
	private final SdkResultCallBack callback;

	LoginTask(final SdkHandler handler, final Activity activity, final int loginType, final SdkResultCallBack callback) {
		this.handler = handler;
		this.activity = activity;
		this.loginType = loginType;
		this.callback = callback;
	}

	public void run() {
		SdkHandler.getSdkapi(handler).gameLogin(activity, loginType, callback);
	}

}
