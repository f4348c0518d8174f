/*
 * Adapts the library-side SdkResultCallBack to the game-side one for init, writing a log line for
 * each outcome before forwarding the Bundle or the failure code and message unchanged.
 * SdkFacadeImpl.gameInit2 wraps its callback in it.
 */
package com.meltavio.mutisdk.library.api.impl;

import android.os.Bundle;

import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.app.SdkResultCallBack;

class InitCallback implements SdkResultCallBack {

    final SdkFacadeImpl outer;

	/**
	 * Must be non-null; both methods call it after logging, without checking.
	 */
	private final com.meltavio.mutisdk.library.game.SdkResultCallBack callback;

    InitCallback(SdkFacadeImpl outer, com.meltavio.mutisdk.library.game.SdkResultCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		Logger.info("MeltaVioSdk", "onSuccess: 初始化成功");
		callback.onSuccess(bundle);
	}

	@Override
	public void onFailture(int resultCode, String msg) {
		Logger.info("MeltaVioSdk", "onSuccess: 初始化fail");
		callback.onFailture(resultCode, msg);
	}
}
