/*
 * Drives HomeActivity under Robolectric against a local SdkServerStub. It taps buttons by their
 * text in a fixed order and prints the screen after each step. Every SDK request reaches the stub
 * because the server system property is set before the activity is built. tap finds a shown Button
 * with the exact text in any window and clicks it. show then runs the main looper for a settle
 * time and prints each window's visible texts, with buttons in brackets, plus any new toast. A
 * step whose button is not on screen ends the run with an AssertionError.
 */
package com.meltavio.demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.sdk.library.dengluzhuce.activity.HomeActivity;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.meltavio.server.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The demo's start: HomeActivity under Robolectric, with the server stand-in from stubs/ on
 * loopback. A player taps its buttons, and what the screen shows (windows, dialogs, popups and
 * toasts) is printed after each tap. Run it with: mvn -q test -Dtest=HomeDemo
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDemo {
	/**
	 * How many toasts were already reported; show compares Robolectric's running count with it, so
	 * each new count is printed once.
	 */
	private int toasts;

	@Test
	public void run() throws Exception {
		SdkServerStub server = SdkServerStub.start();
		// Set before HomeActivity is built so that the very first post already goes to the stub,
		// since serverUrl reads the property on every request.
		System.setProperty(SdkConfigStore.SERVER_PROPERTY, server.url());
		try {
			Application app = RuntimeEnvironment.getApplication();
			// With the permission granted, SdkInit shows no permission dialog and
			// getFirstLaunchDeviceId takes the phone's id instead of a generated key.
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			System.out.println("Server stand-in on " + server.url());
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			show("HomeActivity opened", 500);
			tap("登录", 300);
			tap("游客登录", 300);
			show("after the welcome popup", 1500);
			tap("充值", 500);
			tap("自动登录", 300);
			show("after the auto-login popup", 1500);
			tap("退出", 300);
			tap("继续游戏", 300);
			tap("初始化", 500);
			// A settle of 0 still runs one idle pass and one 20 ms sleep, because show's loop is a
			// do-while.
			tap("登录选择", 0);
			// Robolectric starts no activity by itself: open the one HomeActivity asked for.
			Intent next = shadowOf(home).getNextStartedActivity();
			// Loads the class named in the recorded intent and builds it with that same intent, so
			// it sees its extras; if nothing was started, next is null and this step throws.
			Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			show(next.getComponent().getShortClassName() + " opened", 300);
		} finally {
			// In finally so the stub stops even when a tap finds no button and throws.
			server.stop();
		}
	}

	private void tap(String text, long settle) throws InterruptedException {
		// Windows are searched in WindowManagerGlobal's order, so when a dialog and the activity
		// both show the text, the window listed first wins.
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			View view = find(window, text);
			if (view != null) {
				view.performClick();
				show("tapped " + text, settle);
				return;
			}
		}
		throw new AssertionError("no " + text + " on the screen");
	}

	private static View find(View view, String text) {
		// Needs an exact text match and a shown view; the search is depth first, so the first
		// matching button in child order is returned.
		if (view instanceof Button && text.equals(((Button) view).getText().toString()) && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Lets the app run for a while, then prints each window's texts and any new toast.
	 */
	private void show(String step, long settle) throws InterruptedException {
		// Example: a settle of 500 gives about 25 idle passes 20 ms apart. The idle after the loop
		// runs work posted during the last sleep.
		long end = System.currentTimeMillis() + settle;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + step);
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			StringBuilder texts = new StringBuilder();
			collect(window, texts);
			if (texts.length() > 0) {
				System.out.println("   window:" + texts);
			}
		}
		// If several toasts appeared since the last print, only the latest one's text is printed.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// A view that is not shown has no shown children either, so returning here skips the whole
		// subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String text = ((TextView) view).getText().toString();
			// A Button is also a TextView, so it passes the check above; the brackets tell buttons
			// apart from plain text.
			texts.append(view instanceof Button ? " [" + text + "]" : " " + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
