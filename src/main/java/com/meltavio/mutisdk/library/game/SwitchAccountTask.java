/*
 * Carries an activity and callback to the UI thread for SdkHandler.setSwitchAccountListener, then
 * hands them to the current sdkapi's setSwitchAccountListener when run.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;

class SwitchAccountTask  implements Runnable {
	final SdkHandler handler;
	private final Activity activity;
	private final SdkResultCallBack callback;

	SwitchAccountTask(final SdkHandler handler, final Activity activity, final SdkResultCallBack callback) {
		this.handler = handler;
		this.activity = activity;
		this.callback = callback;
	}

	public void run() {
		SdkHandler.getSdkapi(handler).setSwitchAccountListener(activity, callback);
	}

}
