package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a share; the game declares it under its own wxapi
 * package.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, SdkConfigStore.getWxid(this), false);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	/**
	 * ERR_OK is a share done; any other code reaches the game with WeChat's text.
	 */
	@Override
	public void onResp(BaseResp resp) {
		SdkResultCallBack callback = SdkInit.getShareCallback();
		if (callback != null) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				callback.onSuccess(new Bundle());
			} else {
				callback.onFailture(resp.errCode, resp.errStr);
			}
		}
		finish();
	}
}
