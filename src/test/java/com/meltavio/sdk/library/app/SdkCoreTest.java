/*
 * Runs app.SdkHandler end to end against the local server that ServerTestCase starts. It covers
 * init, the phone-permission prompt, the login dialog, the auto-login and welcome popups, the
 * account screen, pay, account change, the exit dialog and onDestroy. Views are looked up by id
 * name through the activity SdkInit last initialized with, clicked, and answered through Result
 * callbacks awaited while the main looper idles. The popup, wait dialog and flags the tests assert
 * on are read from SdkInit.getSdkInit().
 */
package com.meltavio.sdk.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.ServerTestCase;
import com.meltavio.sdk.library.dengluzhuce.activity.SdkLoginActivity;
import com.meltavio.sdk.library.utils.SdkConfigStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The MeltaVio SDK's jobs through app.SdkHandler, against the server stand-in.
 */
public class SdkCoreTest extends ServerTestCase {
	private final SdkHandler sdk = SdkHandler.getInstance();

	/**
	 * Inits with 100001 and key, the pair the server accepts, without awaiting the answer.
	 */
	private Activity initialized() {
		Activity activity = start(Activity.class);
		sdk.gameInit(activity, "100001", "key", new Result());
		return activity;
	}

	private static void click(Dialog dialog, String id) {
		dialog.findViewById(id(id)).performClick();
	}

	/**
	 * Resolves names through SdkInit's activity, so gameInit must have run first; an unknown name
	 * gives 0.
	 */
	private static int id(String name) {
		Activity activity = SdkInit.getSdkInitActivtiy();
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	/**
	 * Idles the main looper after the click so work the button posts has run before the test
	 * asserts.
	 */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the account screen from the SDK's intent, fills both fields and calls login(null) as
	 * a click would.
	 */
	private static SdkLoginActivity loginOn(Intent screen, String account, String password) {
		SdkLoginActivity activity = Robolectric.buildActivity(SdkLoginActivity.class, screen).setup().get();
		((EditText) activity.findViewById(id("hand_login_account_et"))).setText(account);
		((EditText) activity.findViewById(id("hand_login_password_et"))).setText(password);
		activity.login(null);
		return activity;
	}

	/**
	 * The latest dialog must be the login dialog that gameLogin just opened.
	 */
	private Result touristLogin(Activity activity) {
		Result login = new Result();
		sdk.gameLogin(activity, 0, login);
		click(ShadowDialog.getLatestDialog(), "hand_login_tourist");
		return login.await();
	}

	/**
	 * A good pair answers success, records the activity, the ids and channel 1000, and shows no
	 * alert. A wrong key gives the server's message, and a stopped server gives the network text.
	 */
	@Test
	public void initStoresTheIdsAndReportsTheServerState() {
		Activity activity = start(Activity.class);
		Result init = new Result();
		sdk.gameInit(activity, "100001", "key", init);
		assertNotNull(init.await().bundle);
		assertSame(activity, SdkInit.getSdkInitActivtiy());
		assertEquals("100001", SdkConfigStore.getAppId(activity));
		assertEquals("1000", SdkConfigStore.getChannelId(activity));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Result wrongKey = new Result();
		sdk.gameInit(activity, "100001", "other", wrongKey);
		assertEquals("appkey错误", wrongKey.await().msg);

		server.stop();
		Result offline = new Result();
		sdk.gameInit(activity, "100001", "key", offline);
		assertEquals("网络异常，请稍候再试", offline.await().msg);
	}

	/**
	 * With READ_PHONE_STATE denied, init asks once; refusing records permissionAnswered 1 and a
	 * device id of 10 plus 13 digits, and init still succeeds.
	 */
	@Test
	public void initWithoutThePhonePermissionAsksOnceAndUsesATimeKey() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity activity = start(Activity.class);
		Result init = new Result();
		sdk.gameInit(activity, "100001", "key", init);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		press(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertEquals(1, SdkConfigStore.getPermissionAnswered(activity));
		assertTrue(SdkConfigStore.getDeviceId(activity).matches("10\\d{13}"));
		assertNotNull(init.await().bundle);

		// Clears the recorded alerts so the null check sees only the second init.
		ShadowAlertDialog.reset();
		sdk.gameInit(activity, "100001", "key", new Result());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * The tourist answer carries the stored token and the app id, the user is tracked as created,
	 * and the popup is not showing once the answer arrives.
	 */
	@Test
	public void touristLoginFromTheLoginDialogStoresTheAccount() {
		Activity activity = initialized();
		Result login = touristLogin(activity);
		String userid = login.bundle.getString("userid");
		assertEquals(SdkConfigStore.getToken(activity), login.bundle.getString("token"));
		assertEquals("100001", login.bundle.getString("appId"));
		assertTrue(DCTrackingPoint.createdAccounts.contains(userid));
		assertFalse(SdkInit.getSdkInit().popupWindow.isShowing());
	}

	/**
	 * A stored token shows the auto-login popup and logs in the same user with one answer, after
	 * which isNotShowChangeAccountPopWhenAutoLogin is false.
	 */
	@Test
	public void aStoredTokenLogsInAfterTheAutoLoginPopup() {
		Activity activity = initialized();
		String userid = touristLogin(activity).bundle.getString("userid");
		ShadowDialog.reset();

		Result again = new Result();
		sdk.gameLogin(activity, 0, again);
		assertTrue(SdkInit.getSdkInit().popupWindow.isShowing());
		again.await();
		assertEquals(userid, again.bundle.getString("userid"));
		assertEquals(1, again.calls);
		assertFalse(SdkInit.getSdkInit().isNotShowChangeAccountPopWhenAutoLogin);
	}

	/**
	 * An expired token fails with the session-expired text, and the popup shows again on the
	 * second try.
	 */
	@Test
	public void aFailedTokenLoginShowsTheAutoLoginPopupAgain() {
		Activity activity = initialized();
		SdkConfigStore.setToken(activity, "expired");
		for (int i = 0; i < 2; i++) {
			Result again = new Result();
			sdk.gameLogin(activity, 0, again);
			assertTrue(SdkInit.getSdkInit().popupWindow.isShowing());
			assertEquals("登录已失效，请重新登录", again.await().msg);
		}
	}

	/**
	 * Change account on the auto-login popup clears the token at once, while the login dialog
	 * appears later, so the test waits for it.
	 */
	@Test
	public void changeAccountOnTheAutoLoginPopupOpensTheLoginDialog() {
		Activity activity = initialized();
		touristLogin(activity);
		ShadowDialog.reset();
		Result again = new Result();
		sdk.gameLogin(activity, 0, again);
		SdkInit.getSdkInit().popupWindow.getContentView().findViewById(id("hand_popup_change_account")).performClick();
		assertEquals("", SdkConfigStore.getToken(activity));
		await(() -> ShadowDialog.getLatestDialog() != null);
		click(ShadowDialog.getLatestDialog(), "hand_login_tourist");
		assertNotNull(again.await().bundle);
	}

	/**
	 * After a fresh login, change account on the welcome popup answers the back-to-login listener
	 * instead of the pending login, clears the token and leaves
	 * isUserClickChangeAccountWhenOnlyTouristPopShow false.
	 */
	@Test
	public void changeAccountOnTheWelcomePopupGoesBackToTheGameLogin() {
		Activity activity = initialized();
		Result back = new Result();
		sdk.setBackToGameLoginListener(back);
		Result login = new Result();
		sdk.gameLogin(activity, 0, login);
		click(ShadowDialog.getLatestDialog(), "hand_login_tourist");
		// The popup is created only after the tourist answer, so the test waits until it exists.
		await(() -> SdkInit.getSdkInit().popupWindow != null);
		SdkInit.getSdkInit().popupWindow.getContentView().findViewById(id("hand_popup_change_account")).performClick();
		back.await();
		assertFalse(login.answered());
		assertEquals("", SdkConfigStore.getToken(activity));
		assertFalse(SdkInit.getSdkInit().isUserClickChangeAccountWhenOnlyTouristPopShow);
	}

	/**
	 * The right password answers the waiting gameLogin. A wrong one on a second screen shows a
	 * toast and keeps the screen open. Fixing it answers the switch-account listener with the same
	 * user, finishes the screen and leaves the first callback at one call.
	 */
	@Test
	public void accountLoginAnswersTheWaitingGameLogin() {
		Activity activity = initialized();
		Result login = new Result();
		sdk.gameLogin(activity, 0, login);
		click(ShadowDialog.getLatestDialog(), "hand_login_account");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SdkLoginActivity.class.getName(), next.getComponent().getClassName());

		// The intent is reused, and each loginOn builds a new screen from it.
		loginOn(next, "player", "secret");
		assertEquals("player", login.await().bundle.getString("username"));

		Result switched = new Result();
		sdk.setSwitchAccountListener(switched);
		SdkLoginActivity screen = loginOn(next, "player", "wrong");
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(id("hand_login_password_et"))).setText("secret");
		screen.login(null);
		assertEquals(login.bundle.getString("userid"), switched.await().bundle.getString("userid"));
		assertTrue(screen.isFinishing());
		assertEquals(1, login.calls);
	}

	/**
	 * Before login, pay fails with the login-required text. After login a wait dialog shows until
	 * the server answers with the amount and an orderid. A changed hmAppKey makes the server
	 * reject the signature.
	 */
	@Test
	public void payPostsTheSignedOrder() {
		Activity activity = initialized();
		Result noLogin = new Result();
		sdk.gamePay(activity, "goodName", 0.01d, "test", "sid", "sname", 1, noLogin);
		assertEquals("请先登录", noLogin.await().msg);

		touristLogin(activity);
		Result pay = new Result();
		sdk.gamePay(activity, "goodName", 0.01d, "test", "sid", "sname", 1, pay);
		assertTrue(SdkInit.getSdkInit().waitDialog.isShowing());
		assertEquals("0.01", pay.await().bundle.getString("amount"));
		assertNotNull(pay.bundle.getString("orderid"));
		await(() -> !SdkInit.getSdkInit().waitDialog.isShowing());

		SdkConfigStore.setHmAppKey(activity, "forged");
		Result forged = new Result();
		sdk.gamePay(activity, "goodName", 0.01d, "test", "sid", "sname", 1, forged);
		assertEquals("签名错误", forged.await().msg);
	}

	@Test
	public void changeAccountLogsTheAccountOut() {
		Activity activity = initialized();
		touristLogin(activity);
		Result out = new Result();
		sdk.changeAcount(activity, out);
		assertNotNull(out.bundle);
		assertEquals("", SdkConfigStore.getToken(activity));
	}

	/**
	 * Positive answers success and negative gives the keep-playing failure; with help page state 1
	 * no exit dialog is shown.
	 */
	@Test
	public void exitDialogAnswersEachButtonAndWaitsForTheHelpPage() {
		Activity activity = initialized();
		Result exit = new Result();
		sdk.showExitDialog(activity, exit);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNotNull(exit.bundle);

		Result stay = new Result();
		sdk.showExitDialog(activity, stay);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("继续游戏", stay.msg);

		ShadowAlertDialog.reset();
		SdkConfigStore.setHelpPageState(activity, 1);
		sdk.showExitDialog(activity, new Result());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * onDestroy dismisses the login dialog that gameLogin left open.
	 */
	@Test
	public void onDestroyClosesWhatTheSdkShows() {
		Activity activity = initialized();
		sdk.gameLogin(activity, 0, new Result());
		Dialog dialog = ShadowDialog.getLatestDialog();
		sdk.onDestroy();
		assertFalse(dialog.isShowing());
	}
}
