/*
 * Blank full-screen activity with no title bar that stays open when the user touches outside its
 * window. Every onStart launches a new background thread running ForegroundWatcher with this
 * activity. isAppOnForeground reports whether any running process named after the app's package
 * has foreground importance.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.meltavio.sdk.library.app.SdkInit;
import com.shouxin.zclhdb.R;

import java.util.List;

public class BlankActivity extends Activity {
	/**
	 * Both the ActivityManager and the package name come from SdkInit's activity, so that activity
	 * must already be set; a null process list yields false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) SdkInit
				.getSdkInitActivtiy().getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = SdkInit.getSdkInitActivtiy()
				.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because window features cannot be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		setContentView(R.layout.hand_activity_blank);
	}

	@Override
	protected void onStart() {
		super.onStart();
		new Thread(new ForegroundWatcher(this)).start();
	};
}
