/*
 * Adapts the library-side SdkResultCallBack to the game-side one for login, logging each outcome
 * and then forwarding the Bundle or the failure code and message unchanged.
 * SdkFacadeImpl.gameLogin2 builds it only after checking that the game's callback is not null.
 */
package com.meltavio.mutisdk.library.api.impl;

import android.os.Bundle;

import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.app.SdkResultCallBack;

class LoginCallback implements SdkResultCallBack {

    final SdkFacadeImpl outer;

	/**
	 * Both methods call this after their log line, so the log comes first.
	 */
	private final com.meltavio.mutisdk.library.game.SdkResultCallBack callback;

    LoginCallback(SdkFacadeImpl outer, com.meltavio.mutisdk.library.game.SdkResultCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		Logger.info("MeltaVioSdk", "onSuccess: 登陆成功");
		callback.onSuccess(bundle);
	}

	@Override
	public void onFailture(int resultCode, String msg) {
		Logger.info("MeltaVioSdk", "onSuccess: 登陆失败");
		callback.onFailture(resultCode, msg);
	}
}
