package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.ToastUtil;

/**
 * The login choice of the demo: tourist or account. Its public methods that take a View are the
 * layout's android:onClick handlers; each result shows as a toast.
 */
public class LoginSelectActivity extends Activity {
	private final SdkResultCallBack showResult = new SdkResultCallBack() {
		@Override
		public void onSuccess(Bundle bundle) {
			ToastUtil.show(LoginSelectActivity.this, bundle.toString());
		}

		@Override
		public void onFailture(int resultCode, String msg) {
			ToastUtil.show(LoginSelectActivity.this, msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil_OuterAccess.getIdByName("hand_activity_login_select", "layout", getPackageName(), this));
	}

	public void touristLogin(View view) {
		SdkInit.getSdkInit().doOtherSdkTouristLoginIsShowAlert(this, showResult);
	}

	public void accountLogin(View view) {
		SdkInit.getSdkInit().openLoginActivity(this, showResult);
	}
}
