/*
 * Holds one purchase request from SdkHandler.gamePay so it can run on the UI thread. There run
 * passes all ten values, unchanged and in the same order, to the gamePay of the sdkapi the handler
 * holds at that moment.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;

class PayTask  implements Runnable {
	final SdkHandler handler;
	private final Activity activity;
	private final String goodId;
	private final String goodName;
	private final double money;
	private final String extra;
	private final String serverId;
	private final String serverName;
	private final int payType;
	private final int noLogin;
	private final SdkResultCallBack callback;

	PayTask(final SdkHandler handler, final Activity activity, final String goodId, final String goodName, final double money, final String extra, final String serverId,final String serverName,final int payType, final int noLogin, final SdkResultCallBack callback) {
		this.handler = handler;
		this.activity = activity;
		this.goodId = goodId;
		this.goodName = goodName;
		this.money = money;
		this.extra = extra;
		this.serverId = serverId;
		this.serverName = serverName;
		this.payType = payType;
		this.noLogin = noLogin;
		this.callback = callback;
	}

	public void run() {
		// sdkapi is read when the task runs, not when it is built, so a gameInit in between
		// decides which SDK gets the order; SdkHandler checked it for null only when posting.
		SdkHandler.getSdkapi(handler).gamePay(activity, goodId, goodName, money, extra, serverId, serverName, payType, noLogin, callback);
	}

}
