/*
 * Hosts a WebView that loads one of three SDK web pages, chosen by the "intent" extra, and exposes
 * a "usercenter" JavaScript bridge whose goLogin passes credentials to SdkLoginActivity. The
 * bridge acts only when the URL recorded in onPageStarted passes isHelpPage. The back key walks
 * the web history before closing the screen. onResume sets the help page state in SdkConfigStore
 * to 1 and onDestroy sets it to 0, while onResume and onPause are reported to DCTrackingAgent.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.device.DeviceInfo;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.meltavio.sdk.library.utils.SdkLog;

public class HelpActivity extends Activity {
	private static final String TAG = "HelpActivity====";
	private static final String HELP_HOST = "sdk.vendor.example";
	private WebView id_help_wv;
	/**
	 * Declared volatile because the WebViewClient callback writes it on the UI thread, while
	 * goLogin reads it on the background thread that WebView uses for JavaScript calls.
	 */
	private volatile String pageUrl;
	String intentFrom;
	private String wvIntent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(AppUtil_OuterAccess.getIdByName("hand_activity_help", "layout", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		
		id_help_wv = findViewById(AppUtil_OuterAccess
				.getIdByName("id_help_wv", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_help_wv.setWebViewClient(new WebViewClient());
		id_help_wv.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				SdkLog.log(TAG, title);
				if(helpHandler !=null){
					Message msg = new Message();
					msg.obj = title;
					msg.what = 0;
					helpHandler.sendMessage(msg);
				}
			}    
			
        });
		WebSettings settings = id_help_wv.getSettings();
		settings.setUseWideViewPort(true);
		settings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
		settings.setJavaScriptEnabled(true);
		Intent intent = getIntent();
		String wvIntent = intent.getStringExtra("intent");
		
		intentFrom=intent.getStringExtra("from");
		
		// This client replaces the one set earlier and only records each starting URL for the
		// isHelpPage check.
		id_help_wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pageUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		id_help_wv.addJavascriptInterface(new LoginJs(), "usercenter");

		// A null extra, or any value other than the three below, loads nothing. The help URL sends
		// app id, device id, token, SDK version and channel id; the password page sends the same
		// values without the token.
		if (wvIntent != null) {
			if (wvIntent.equals("help"))
				id_help_wv.loadUrl("https://sdk.vendor.example/help/help.action?"
						+"appid="+SdkConfigStore.getAppId(this)+"&deviceId="+SdkConfigStore.getDeviceId(this)+"&token="+SdkConfigStore.getToken(this)
						+"&sversion="+DeviceInfo.getSdkVersion()
						+"&channelId="+SdkConfigStore.getChannelId(this));
			if (wvIntent.equals("serviceItem"))
				id_help_wv.loadUrl("https://sdk.vendor.example/help/agreement.action");
			if(wvIntent.equals("forgetpassword"))//找回密码接口
				id_help_wv.loadUrl("https://sdk.vendor.example/account/forgetPassword.action?"
						+"appid="+SdkConfigStore.getAppId(this)+"&deviceId="+SdkConfigStore.getDeviceId(this)
						+"&sversion="+DeviceInfo.getSdkVersion()
						+"&channelId="+SdkConfigStore.getChannelId(this)); 
			
		}
		

	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkConfigStore.setHelpPageState(this, 0);
	}
	

	/**
	 * Back pops the WebView history while any remains, otherwise it finishes the activity. Only
	 * the history case returns true, and other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (id_help_wv != null && id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			id_help_wv.goBack();
			result = true;
		} else if (id_help_wv != null && !id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCTrackingAgent.pause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCTrackingAgent.resume(this);
		// The state stays 1 from resume until onDestroy resets it, because onPause leaves it
		// unchanged.
		SdkConfigStore.setHelpPageState(this, 1);
	}

	
	
	public class LoginJs {
		@JavascriptInterface
		public void goLogin(String login, String password) {
			// The call is ignored unless the last page that started loading passed isHelpPage.
			if (!isHelpPage(pageUrl)) {
				return;
			}
			SdkLoginActivity.enterLoginActivity(HelpActivity.this, login, password);
		}
	}

	private static boolean isHelpPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "https".equalsIgnoreCase(uri.getScheme()) && HELP_HOST.equalsIgnoreCase(uri.getHost());
	}
	/**
	 * It is created during field initialisation with the no-argument constructor, so it binds to
	 * the looper of the thread that constructs the activity.
	 */
	Handler helpHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:
					break;
			}
			super.handleMessage(msg);
		}
	};
}
