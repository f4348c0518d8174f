/*
 * Carries an activity and callback to the UI thread for SdkHandler.setBackToGameLoginListener,
 * then hands them to the current sdkapi's setBackToGameLoginListener when run.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;

class BackToLoginTask  implements Runnable {
	final SdkHandler handler;
	private final Activity activity;
	private final SdkResultCallBack callback;

	BackToLoginTask(final SdkHandler handler, final Activity activity, final SdkResultCallBack callback) {
		this.handler = handler;
		this.activity = activity;
		this.callback = callback;
	}

	public void run() {
		SdkHandler.getSdkapi(handler).setBackToGameLoginListener(activity, callback);
	}

}
