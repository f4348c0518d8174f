package com.meltavio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.meltavio.server.SdkServerStub;
import com.meltavio.sdk.library.utils.SdkConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against its own server stand-in on loopback, with READ_PHONE_STATE granted as a
 * player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected SdkServerStub server;

	@Before
	public void startServer() throws Exception {
		server = SdkServerStub.start();
		System.setProperty(SdkConfigStore.SERVER_PROPERTY, server.url());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(SdkConfigStore.SERVER_PROPERTY);
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * The shown view with this id name, in any window: the activity's, a dialog's or a popup's.
	 */
	public static View shown(String name) {
		Context app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			View view = window.findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds.
	 */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Records the answer to a call of either SDK layer.
	 */
	public static class Result implements com.meltavio.sdk.library.app.SdkResultCallBack,
			com.meltavio.mutisdk.library.game.SdkResultCallBack {
		public Bundle bundle;
		public int code = Integer.MIN_VALUE;
		public String msg;
		public int calls;

		@Override
		public void onSuccess(Bundle bundle) {
			this.bundle = bundle;
			calls++;
		}

		@Override
		public void onFailture(int resultCode, String msg) {
			this.code = resultCode;
			this.msg = msg;
			calls++;
		}

		public boolean answered() {
			return calls > 0;
		}

		public Result await() {
			ServerTestCase.await(this::answered);
			return this;
		}
	}
}
