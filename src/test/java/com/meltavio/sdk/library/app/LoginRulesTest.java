/*
 * Hands LoginResultHandler and TouristLoginHandler reply Messages built by the test, with no
 * server, and checks the callback, the stored token, needBindMobile and DCTrackingPoint's lists.
 * It also runs TimeoutThread and UiTimeoutThread to check that their failure depends on whether
 * the wait dialog still shows. A fresh SdkInit on a new activity is built before each test.
 */
package com.meltavio.sdk.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.ServerTestCase.Result;
import com.meltavio.sdk.library.utils.SdkConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the login reply handlers and the timeouts rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
	private Activity activity;
	private SdkInit sdkInit;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdkInit = new SdkInit(activity);
		// Set to true here and again before each success reply below, so every handler starts from
		// the same flag value.
		sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
	}

	/**
	 * The test expects what -1 to give the network text and what 1 to carry the JSON reply in obj.
	 */
	private static Message reply(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	/**
	 * A state 1 reply for the given user: userid 501 gives token t501; hasBindMobile is a JSON
	 * number, hasRegistered a string.
	 */
	private static String user(String userid, int hasBindMobile, String hasRegistered) {
		return "{\"state\":1,\"msg\":\"ok\",\"data\":{\"userid\":\"" + userid + "\",\"username\":\"u\",\"token\":\"t"
				+ userid + "\",\"hasBindMobile\":" + hasBindMobile + ",\"hasRegistered\":\"" + hasRegistered + "\"}}";
	}

	/**
	 * The callback of the handler built last, so a handler made inline still has a readable
	 * result.
	 */
	private Result lastResult;

	private Handler loginHandler() {
		lastResult = new Result();
		return new LoginResultHandler(sdkInit, lastResult, activity);
	}

	private Handler touristHandler() {
		lastResult = new Result();
		return new TouristLoginHandler(sdkInit, lastResult, activity);
	}

	/**
	 * Reads the flag from the meltavio_sdk preferences, false if it was never written.
	 */
	private boolean needBindMobile() {
		return activity.getSharedPreferences("meltavio_sdk", Context.MODE_PRIVATE).getBoolean("needBindMobile", false);
	}

	/**
	 * For both handlers, state 0 passes the server's msg on, what -1 gives the network text and a
	 * null body the generic failure. An unknown state 2 gets no answer, so calls stays at 3.
	 */
	@Test
	public void failedRepliesReachTheCallback() {
		for (boolean tourist : new boolean[] {false, true}) {
			Handler handler = tourist ? touristHandler() : loginHandler();
			Result result = lastResult;
			handler.handleMessage(reply(1, "{\"state\":0,\"msg\":\"账号或密码错误\"}"));
			assertEquals("账号或密码错误", result.msg);
			handler.handleMessage(reply(-1, null));
			assertEquals("网络异常，请稍候再试", result.msg);
			handler.handleMessage(reply(1, null));
			assertEquals("登录失败，请重试。", result.msg);
			handler.handleMessage(reply(1, "{\"state\":2,\"msg\":\"?\"}"));
			assertEquals(3, result.calls);
		}
		// A tourist reply lacking hasBindMobile fails with the generic text and leaves the stored
		// token empty.
		touristHandler().handleMessage(reply(1, "{\"state\":1,\"msg\":\"ok\",\"data\":{\"userid\":\"1\",\"username\":\"u\",\"token\":\"t\",\"hasRegistered\":\"0\"}}"));
		assertEquals("登录失败，请重试。", lastResult.msg);
		assertEquals("", SdkConfigStore.getToken(activity));
	}

	/**
	 * hasBindMobile 0 sets needBindMobile; hasRegistered 0 records a created account and 1 does
	 * not. The tourist reply with hasRegistered 2 stores its token but records no login.
	 */
	@Test
	public void successStoresTheAccountAndTracksByHasRegistered() {
		loginHandler().handleMessage(reply(1, user("501", 0, "0")));
		assertEquals("t501", lastResult.bundle.getString("token"));
		assertEquals("t501", SdkConfigStore.getToken(activity));
		assertTrue(needBindMobile());
		assertTrue(DCTrackingPoint.createdAccounts.contains("501"));
		assertTrue(DCTrackingPoint.logins.contains("501"));

		sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
		loginHandler().handleMessage(reply(1, user("502", 1, "1")));
		assertFalse(needBindMobile());
		assertFalse(DCTrackingPoint.createdAccounts.contains("502"));
		assertTrue(DCTrackingPoint.logins.contains("502"));

		sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
		touristHandler().handleMessage(reply(1, user("503", 1, "2")));
		assertEquals("t503", SdkConfigStore.getToken(activity));
		assertFalse(DCTrackingPoint.logins.contains("503"));
	}

	/**
	 * Each thread is interrupted right after start and then joined, so the test does not sit out
	 * the timeout; the busy failure comes only while waitDialog shows.
	 */
	@Test
	public void aWaitDialogStillUpAfterTheTimeoutFails() throws Exception {
		Result worker = new Result();
		sdkInit.waitDialog = new Dialog(activity);
		sdkInit.waitDialog.show();
		TimeoutThread timeout = new TimeoutThread(sdkInit, worker);
		timeout.start();
		timeout.interrupt();
		timeout.join();
		assertEquals("系统繁忙，请稍后再试", worker.msg);

		Result ui = new Result();
		sdkInit.waitDialog.show();
		UiTimeoutThread uiTimeout = new UiTimeoutThread(sdkInit, activity, ui);
		uiTimeout.start();
		uiTimeout.interrupt();
		uiTimeout.join();
		// UiTimeoutThread's answer appears only once the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统繁忙，请稍后再试", ui.msg);
		assertFalse(sdkInit.waitDialog.isShowing());
		assertFalse(sdkInit.isNotShowChangeAccountPopWhenAutoLogin);

		// The dialog is now dismissed, so this TimeoutThread leaves its callback unanswered.
		Result answered = new Result();
		TimeoutThread late = new TimeoutThread(sdkInit, answered);
		late.start();
		late.interrupt();
		late.join();
		assertNull(answered.msg);
	}
}
