package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Defers a login call; sdkapi is read only when run, so gameInit must have set it by then.
 */
class LoginTask  implements Runnable {
	final SdkHandler handler;
	private final Activity activity;
	private final int select;
	private final SdkResultCallBack callback;

	LoginTask(final SdkHandler h, final Activity activity, final int select, final SdkResultCallBack callback) {
		handler = h;
		this.activity = activity;
		this.select = select;
		this.callback = callback;
	}

	public void run() {
		SdkHandler.getSdkapi(handler).gameLogin(activity, select, callback);
	}

}
