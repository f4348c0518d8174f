/*
 * Adapts the library-side SdkResultCallBack to the game-side one for payments, forwarding the
 * success Bundle or the failure code and message unchanged. SdkFacadeImpl.gamePay2 wraps its
 * callback in it.
 */
package com.meltavio.mutisdk.library.api.impl;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class PayCallback implements SdkResultCallBack {

    final SdkFacadeImpl outer;
	/**
	 * Must be non-null, as neither method checks it.
	 */
	private final com.meltavio.mutisdk.library.game.SdkResultCallBack callback;

    PayCallback(SdkFacadeImpl outer, com.meltavio.mutisdk.library.game.SdkResultCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onFailture(int resultCode, String msg) {
		callback.onFailture(resultCode, msg);
	}

	@Override
	public void onSuccess(Bundle bundle) {
		callback.onSuccess(bundle);
	}
}
