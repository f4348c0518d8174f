/*
 * Adapts the library-side SdkResultCallBack to the game-side one for account switches, forwarding
 * each Bundle or failure code and message unchanged. SdkFacadeImpl.setSwitchAccountListener2
 * registers it with the handler.
 */
package com.meltavio.mutisdk.library.api.impl;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class SwitchAccountCallback implements SdkResultCallBack {

    final SdkFacadeImpl outer;

	/**
	 * Must be non-null, as both methods call it without checking.
	 */
	private final com.meltavio.mutisdk.library.game.SdkResultCallBack callback;

    SwitchAccountCallback(SdkFacadeImpl outer, com.meltavio.mutisdk.library.game.SdkResultCallBack callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		callback.onSuccess(bundle);
	}

	@Override
	public void onFailture(int resultCode, String msg) {
		callback.onFailture(resultCode, msg);
	}
}
