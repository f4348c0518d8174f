/*
 * Demo screen that calls SdkHandler's singleton for initialisation, login, payment and exit. Each
 * action is a method taking a View, so it can serve as a click handler. Every call passes an
 * SdkResultCallBack whose outcome is only shown as a toast. Nothing is stored here, so the actions
 * share no state beyond whatever SdkHandler keeps.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.meltavio.sdk.library.utils.ToastUtil;

public class HomeActivity extends Activity {
	private static final String TAG = "HomeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtil_OuterAccess.getIdByName("hand_activity_home", "layout", getPackageName(), this));
		// gameInit never reads its view argument, so calling it with null runs the same
		// initialisation a button press would.
		gameInit(null);
	}

	public void gameInit(View view) {
		// Initialisation runs when the activity is created and from its button, using the app id and key held
		// in SdkConfigStore. Either result only shows a toast.
		SdkHandler.getInstance().gameInit(this, SdkConfigStore.getAppId(this), SdkConfigStore.getAppKey(this), 
				new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				// 初始化成功
				ToastUtil.show(HomeActivity.this, "初始化成功");
			}
			
			@Override
			public void onFailture(int resultCode, String msg) {
				ToastUtil.show(HomeActivity.this, "初始化失败");
			}
		});
	}
	// 登录选择UI
	public void loginSelect(View view) {
		startActivity(new Intent(this, LoginSelectActivity.class));
	}
	
	/**
	 * 发起登录请求
	 */
	public void autoLogin(View view) {		
		// autoLogin and login make the identical gameLogin call with 0. On success the whole
		// result Bundle's toString is toasted; on failure the message is toasted.
		SdkHandler.getInstance().gameLogin(
				this, 
				0, 
				new SdkResultCallBack() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						ToastUtil.show(HomeActivity.this, bundle.toString());
					}
					
					@Override
					public void onFailture(int resultCode, String msg) {
						ToastUtil.show(HomeActivity.this, msg);
					}
				});
	}
	
	/**
	 * 发起登录请求
	 */
	public void login(View view) {		
		SdkHandler.getInstance().gameLogin(
				this, 
				0, 
				new SdkResultCallBack() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						ToastUtil.show(HomeActivity.this, bundle.toString());
					}
					
					@Override
					public void onFailture(int resultCode, String msg) {
						ToastUtil.show(HomeActivity.this, msg);
					}
				});
	}
	
	/**
	 * 发起充值请求
	 */
	public void pay(View view) {
		// Every argument is a fixed literal, including the amount 0.01. The failure toast joins
		// code and message with a space, so code 3 with "fail" shows "3 fail".
		SdkHandler.getInstance().gamePay(
				this, 
				"goodName", 
				0.01d, 
				"test", 
				"sid", 
				"sname", 
				1, 
				new SdkResultCallBack() {
					
					@Override
					public void onSuccess(Bundle bundle) {
						ToastUtil.show(HomeActivity.this, "成功发起充值请求(充值结果以服务端为准)");
					}
					
					@Override
					public void onFailture(int resultCode, String msg) {
						ToastUtil.show(HomeActivity.this, resultCode+" "+msg);
					}
				});
	}
	
	/**
	 * 发起退出请求
	 */
	public void gameExit(View view) {
		// The exit dialog reports both choices through the callback: success toasts "exited
		// successfully" and failure toasts "continue game".
		SdkHandler.getInstance().showExitDialog(this, new SdkResultCallBack() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				ToastUtil.show(HomeActivity.this, "成功退出");
			}
			
			@Override
			public void onFailture(int resultCode, String msg) {
				ToastUtil.show(HomeActivity.this, "继续游戏");
			}
		});
	}
}
