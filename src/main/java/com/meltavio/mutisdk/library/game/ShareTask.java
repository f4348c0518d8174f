/*
 * Carries one share request from SdkHandler.gameShare to the UI thread. When run, it passes the
 * three int options, the activity, the four strings, the icon path and the callback unchanged to
 * the gameShare of the sdkapi the handler holds then.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;

class ShareTask implements Runnable {
	final SdkHandler handler;
	/**
	 * An int flag passed through as-is; its meaning is left to the sdkapi implementation.
	 */
	private final int isShareBySdk ;
	private final int shareScene;
	private final int shareType;
	private final Activity activity;
	private final String title;
	private final String description;
	private final String webPageUrl;
	private final String shareIconName;
	private final String shareIconPath;
	private final SdkResultCallBack callback;

	ShareTask(final SdkHandler handler,
				   final int isShareBySdk,
				   final int shareScene,
				   final int shareType,
				   final Activity activity,
				   final String title,
				   final String description,
				   final String webPageUrl,
				   final String shareIconName,
				   final String shareIconPath,
				   final SdkResultCallBack callback) {
		this.handler = handler;
		this.isShareBySdk = isShareBySdk;
		this.shareScene = shareScene;
		this.shareType=shareType;
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.webPageUrl = webPageUrl;
		this.shareIconName = shareIconName;
		this.shareIconPath = shareIconPath;
		this.callback = callback;
	}

	public void run() {
		// sdkapi is fetched here, not when the task is built, and gameShare did no null check
		// before posting this task.
		SdkHandler.getSdkapi(handler).gameShare(
				isShareBySdk ,
				shareScene,
				shareType,
				activity,
				title,
				description,
				webPageUrl,
				shareIconName,
				shareIconPath,
				callback);
	}

}
