/*
 * Drives game.SdkHandler through init, login, account change, pay, exit and lifecycle for two
 * values of the settings file's usesdk key. The usesdk 0 tests use a plain activity and click the
 * SDK's own login views. The UC tests build UcGame, whose assets hold a rewritten settings file
 * saying usesdk=2. Every callback is a Result that the test waits on while the main looper idles.
 * The handler comes from getInstance and UCGameSdk.defaultSdk() keeps its switches, so destroyGame
 * undoes both after each test.
 */
package com.meltavio.mutisdk.library.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.ServerTestCase;
import com.meltavio.mutisdk.library.api.impl.SdkFacadeImpl;
import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkConfigStore;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The multi-channel layer through game.SdkHandler: usesdk 0 runs the MeltaVio SDK, usesdk 2 the UC
 * channel through its stand-in, after the device activation and the start report.
 */
public class MultiChannelTest extends ServerTestCase {
	/**
	 * Fetched through getInstance rather than built per test, so cleanup goes through onDestroy in
	 * destroyGame.
	 */
	private final SdkHandler sdk = SdkHandler.getInstance();
	/**
	 * The activity the current test hands to the SDK; destroyGame calls onDestroy only when it is
	 * set.
	 */
	private Activity game;

	/**
	 * A game whose settings file says usesdk=2: its assets come from a package made by the test.
	 */
	public static class UcGame extends Activity {
		/**
		 * Static so ucInit can set it before Robolectric creates the activity; each UC test
		 * replaces it.
		 */
		static AssetManager assets;

		/**
		 * Serves the package the test built instead of the app's assets, so the settings file read
		 * through this activity says usesdk=2.
		 */
		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	/**
	 * Runs after every test, because the UCGameSdk switches set by one test would otherwise change
	 * the answers seen by the next UC test.
	 */
	@After
	public void destroyGame() {
		if (game != null) {
			sdk.onDestroy(game);
		}
		UCGameSdk.defaultSdk().setExitCanceled(false);
		UCGameSdk.defaultSdk().setPayCreatesOrder(false);
	}

	/**
	 * Reads the settings file through the given activity's getAssets, so UcGame yields its own
	 * rewritten copy.
	 */
	private static Properties settings(Activity activity) {
		return AppUtil_OuterAccess.readPropertites(activity, SdkHandler.MUTIL_CONF_FILE);
	}

	/**
	 * Builds a UC game and starts its init, returning the still unanswered callback; a null intent
	 * gives a plain launch.
	 */
	private Result ucInit(Intent intent) throws Exception {
		// Starts from the app's real settings so every key but usesdk keeps its value.
		Properties settings = settings(start(Activity.class));
		settings.setProperty("usesdk", "2");
		// Writes the settings into a temporary zip under assets/, the layout addAssetPath reads
		// from a package file.
		File apk = File.createTempFile("uc-settings", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/" + SdkHandler.MUTIL_CONF_FILE));
		// Passing null writes the key=value lines without a header comment.
		settings.store(zip, null);
		// Closing writes the zip's central directory; without it the entry could not be read back.
		zip.close();
		// Set before buildActivity, because setup() creates the activity and UcGame returns
		// whatever assets holds at that moment.
		UcGame.assets = new AssetManager();
		UcGame.assets.addAssetPath(apk.getPath());
		game = Robolectric.buildActivity(UcGame.class, intent).setup().get();
		Result init = new Result();
		// Empty id and key; the usesdk 0 test shows the app id then comes from the settings file.
		sdk.gameInit(game, "", "", init);
		return init;
	}

	/**
	 * Logs in only after init answered with its success text and getIsActive reports the device
	 * active.
	 */
	private Result ucLogin() throws Exception {
		assertEquals("初始化成功", ucInit(null).await().bundle.getString("gameInit"));
		await(() -> AppUtil_OuterAccess.getIsActive(game));
		Result login = new Result();
		sdk.gameLogin(game, 0, login);
		return login.await();
	}

	/**
	 * payType 0 goes through the UC pay flow, whose answer follows setPayCreatesOrder, while 1
	 * answers with an orderid.
	 */
	private Result pay(int payType) {
		Result pay = new Result();
		sdk.gamePay(game, "good1", "gold", 6.0, "cp-1", "role", "s1", payType, 0, pay);
		return pay.await();
	}

	/**
	 * Clicks a button on the latest alert dialog, then idles the main looper so work posted by the
	 * click handler runs before the caller asserts.
	 */
	private static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Logs in on the usesdk 0 path by clicking the tourist button, found in whichever window shows
	 * it.
	 */
	private Result meltavioLogin() {
		Result login = new Result();
		sdk.gameLogin(game, 0, login);
		shown("hand_login_tourist").performClick();
		return login.await();
	}

	/**
	 * Change account on the welcome popup must answer the back-to-login listener and leave the
	 * pending login unanswered; a second tourist login then gives a token.
	 */
	@Test
	public void meltavioChannelInitLoginAndChangeAccount() {
		game = start(Activity.class);
		Result init = new Result();
		sdk.gameInit(game, "", "", init);
		assertNotNull(init.await().bundle);
		assertEquals("100001", SdkConfigStore.getAppId(game));

		Result back = new Result();
		sdk.setSwitchAccountListener(game, new Result());
		sdk.setBackToGameLoginListener(game, back);
		Result dropped = new Result();
		sdk.gameLogin(game, 0, dropped);
		shown("hand_login_tourist").performClick();
		// The popup appears only after the tourist login, so the test waits for it.
		await(() -> shown("hand_popup_change_account") != null);
		shown("hand_popup_change_account").performClick();
		back.await();
		assertFalse(dropped.answered());
		assertNotNull(meltavioLogin().bundle.getString("token"));

		// changeAcount answers before any await and clears the stored token to an empty string.
		Result out = new Result();
		sdk.changeAcount(game, out);
		assertNotNull(out.bundle);
		assertEquals("", SdkConfigStore.getToken(game));
	}

	/**
	 * Pay type 1 yields an orderid, the exit dialog's positive button answers success, and resume
	 * and pause turn DCTrackingAgent.resumed on and off.
	 */
	@Test
	public void meltavioChannelPayExitAndLifecycle() {
		game = start(Activity.class);
		Result init = new Result();
		sdk.gameInit(game, "", "", init);
		init.await();
		meltavioLogin();
		assertNotNull(pay(1).bundle.getString("orderid"));

		Result exit = new Result();
		sdk.showExitDialog(game, exit);
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(exit.bundle);

		sdk.onResume(game);
		assertTrue(DCTrackingAgent.resumed);
		sdk.onPause(game);
		assertFalse(DCTrackingAgent.resumed);
	}

	/**
	 * The UC login token matches the stored one, the app id comes from settings, the device id
	 * reaches UCGameSdk as roleId, and submitRoleInfo then sets roleName.
	 */
	@Test
	public void ucLoginExchangesTheSidForAToken() throws Exception {
		Result login = ucLogin();
		assertEquals(SdkConfigStore.getToken(game), login.bundle.getString("token"));
		assertEquals("100001", login.bundle.getString("appid"));
		assertEquals(SdkConfigStore.getDeviceId(game), UCGameSdk.defaultSdk().getRoleData().get("roleId"));

		sdk.submitRoleInfo("r1", "hero", 3, 100, "z1", "zone one");
		assertEquals("hero", UCGameSdk.defaultSdk().getRoleData().get("roleName"));

		Result out = new Result();
		sdk.changeAcount(game, out);
		assertNotNull(out.bundle);
		assertEquals("", SdkConfigStore.getToken(game));
	}

	/**
	 * With setPayCreatesOrder false, pay 0 fails with the quit-pay text; with it true, pay 0
	 * answers gamePay and pay 1 an orderid; an empty token makes the pre-pay step fail.
	 */
	@Test
	public void ucPayGoesWhereTheServerSends() throws Exception {
		ucLogin();
		assertEquals("退出支付", pay(0).msg);
		UCGameSdk.defaultSdk().setPayCreatesOrder(true);
		assertNotNull(pay(0).bundle.getString("gamePay"));
		assertNotNull(pay(1).bundle.getString("orderid"));

		SdkConfigStore.setToken(game, "");
		assertEquals("预支付失败", pay(0).msg);
	}

	/**
	 * UCGameSdk's exit answers gameExit unless setExitCanceled(true), which gives the keep-playing
	 * failure.
	 */
	@Test
	public void ucExitAndLifecycle() throws Exception {
		ucInit(null).await();
		Result exit = new Result();
		sdk.showExitDialog(game, exit);
		assertEquals("退出游戏", exit.bundle.getString("gameExit"));
		UCGameSdk.defaultSdk().setExitCanceled(true);
		Result stay = new Result();
		sdk.showExitDialog(game, stay);
		assertEquals("继续游戏", stay.msg);

		sdk.onResume(game);
		assertTrue(DCTrackingAgent.resumed);
		sdk.onPause(game);
		assertFalse(DCTrackingAgent.resumed);
	}

	/**
	 * A launch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT counts as a repeat create: gameInit sets
	 * mRepeatCreate, finishes the activity and never answers.
	 */
	@Test
	public void ucRepeatCreateIsFinishedAndEachInstanceUnregisters() throws Exception {
		// Builds the config straight from the real settings, so UCsdk runs without SdkHandler.
		SdkConfig config = SdkConfig.fromProperties(RuntimeEnvironment.getApplication(),
				settings(start(Activity.class)), "", "");
		Activity repeat = Robolectric.buildActivity(Activity.class,
				new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
		UCsdk again = new UCsdk(repeat, config);
		Result init = new Result();
		again.gameInit(init);
		assertTrue(again.mRepeatCreate);
		assertTrue(repeat.isFinishing());
		again.onDestroy(repeat);
		assertNull(again.receiver);
		assertFalse(init.answered());

		// A normal instance: onDestroy with another activity still clears its receiver, and its
		// exit dialog afterwards gets no answer.
		UCsdk first = new UCsdk(start(Activity.class), config);
		first.onDestroy(repeat);
		assertNull(first.receiver);
		Result exit = new Result();
		first.showExitDialog(repeat, exit);
		assertFalse(exit.answered());
	}

	/**
	 * The facade's calls in the order a game makes them, on the usesdk 0 settings.
	 */
	@Test
	public void facadeRunsEachCallEndToEnd() {
		game = start(Activity.class);
		SdkFacadeImpl facade = new SdkFacadeImpl(game, SdkConfig.fromProperties(game, settings(game), "", ""));
		Result init = new Result();
		facade.gameInit2(init);
		assertNotNull(init.await().bundle);

		Result login = new Result();
		facade.gameLogin2(game, 0, login);
		shown("hand_login_tourist").performClick();
		assertNotNull(login.await().bundle.getString("token"));
		facade.setSwitchAccountListener2(game, new Result());
		facade.setBackToGameLoginListener2(game, new Result());

		Result pay = new Result();
		facade.gamePay2(game, "cp-1", "good1", 6.0, "gold", "desc", "ext", 0, 1, pay);
		assertNotNull(pay.await().bundle.getString("orderid"));

		Result exit = new Result();
		facade.showExitDialog2(game, exit);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("继续游戏", exit.msg);

		// With checkActivities(true), startActivity throws when no activity resolves the intent;
		// the share still answers exactly once.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Result share = new Result();
		facade.gameShare2(0, 0, 0, game, "t", "d", "https://sdk.vendor.example", "i", "", share);
		assertEquals(1, share.calls);

		Result out = new Result();
		facade.changeAccount(game, out);
		assertNotNull(out.bundle);
		facade.onResume2(game);
		facade.onPause2(game);
		// The facade destroys the game itself, so game is nulled to keep destroyGame from
		// destroying it a second time.
		facade.onDestroy2(game);
		game = null;
	}
}
