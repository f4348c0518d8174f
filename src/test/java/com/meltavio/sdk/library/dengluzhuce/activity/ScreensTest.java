/*
 * Starts the demo screens under Robolectric and clicks through them to the SDK, checking the
 * toasts, dialogs and started activities that each click produces. button() looks for a Button by
 * its label among the direct children of the content frame's first view, so it depends on that
 * layout being flat. The home test relies on the application being HandApplication, while the
 * other two call gameInit on a plain Activity first. The last test changes the process importance
 * reported by ActivityManager and waits for BlankActivity to finish.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltavio.ServerTestCase;
import com.meltavio.mutisdk.library.api.HandApplication;
import com.meltavio.sdk.library.app.SdkHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The demo screens, started as the launcher starts them, and BlankActivity.
 */
public class ScreensTest extends ServerTestCase {
	private static Button button(Activity activity, String text) {
		// Only the first child of android.R.id.content is searched, and only one level deep, so
		// nested buttons are not found.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View child = buttons.getChildAt(i);
			if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
		}
		// A missing label fails the test, with the label as the message.
		throw new AssertionError(text);
	}

	@Test
	public void homeInitsOnCreateAndEachButtonReachesTheSdk() {
		// The launcher's path: HandApplication stores the settings file's ids, and nothing else does.
		assertTrue(RuntimeEnvironment.getApplication() instanceof HandApplication);
		HomeActivity home = start(HomeActivity.class);
		// HomeActivity runs init in onCreate, so a toast appears before any click.
		await(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));

		button(home, "初始化").performClick();
		// The init button adds a second toast, so a count of 2 shows that the click reached the
		// SDK.
		await(() -> ShadowToast.shownToastCount() == 2);
		button(home, "登录选择").performClick();
		// The login-select button starts LoginSelectActivity rather than calling the SDK itself.
		assertEquals(LoginSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		button(home, "充值").performClick();
		// The toast joins the result code and the message with a space; code 0 comes from paying
		// before any login.
		await(() -> "0 请先登录".equals(ShadowToast.getTextOfLatestToast()));
		button(home, "退出").performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		for (String login : new String[] {"登录", "自动登录"}) {
			// Resetting clears the latest dialog, so each of the two login buttons has to show its
			// own.
			ShadowDialog.reset();
			button(home, login).performClick();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void loginSelectShowsEachResultAsAToast() {
		Activity game = start(Activity.class);
		SdkHandler.getInstance().gameInit(game, "100001", "key", new Result());
		LoginSelectActivity select = start(LoginSelectActivity.class);
		// touristLogin is called directly with a null View, and its toast text contains the
		// "userid" key of the result.
		select.touristLogin(null);
		await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("userid"));

		select.accountLogin(null);
		Intent next = shadowOf(select).getNextStartedActivity();
		SdkLoginActivity screen = org.robolectric.Robolectric.buildActivity(SdkLoginActivity.class, next).setup().get();
		// forgetPassword starts an activity with the page name "forgetpassword", the name that
		// HelpActivityTest maps to the forget-password URL.
		screen.forgetPassword(null);
		assertEquals("forgetpassword", shadowOf(screen).getNextStartedActivity().getStringExtra("intent"));
	}

	@Test
	public void blankActivityFinishesOnceTheAppLeavesTheFront() {
		Activity game = start(Activity.class);
		SdkHandler.getInstance().gameInit(game, "100001", "key", new Result());
		BlankActivity blank = start(BlankActivity.class);
		// While no process list has been set, the app counts as being in front.
		assertTrue(blank.isAppOnForeground());
		assertFalse(blank.isFinishing());

		// The only listed process has the app's package and IMPORTANCE_CACHED, which makes the app
		// no longer in front; BlankActivity finishes by itself, so the test only waits for that.
		RunningAppProcessInfo background = new RunningAppProcessInfo(game.getPackageName(), 1, null);
		background.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		await(blank::isFinishing);
	}
}
