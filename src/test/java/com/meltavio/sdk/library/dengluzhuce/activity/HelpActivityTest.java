/*
 * Drives HelpActivity under Robolectric after a plain Activity has run gameInit and stored a
 * token, and inspects the result through the shadow of its WebView. Each test builds a fresh
 * HelpActivity from an Intent whose "intent" extra names the page. The tests then read the loaded
 * URL, the back-key handling, the help-page state kept in SdkConfigStore and the LoginJs bridge.
 * The @Before step has to run first, because the expected help URL embeds appid 100001 and the
 * stored token "tok".
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.ServerTestCase;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.SdkConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * HelpActivity's pages, back key, help page state and goLogin.
 */
public class HelpActivityTest extends ServerTestCase {
	/**
	 * Host game activity, used as the context for gameInit, the stored token, the device id and
	 * the help-page state reads.
	 */
	private Activity game;

	@Before
	public void initGame() {
		game = start(Activity.class);
		// Appid 100001 is the value the expected URLs below carry.
		SdkHandler.getInstance().gameInit(game, "100001", "key", new Result());
		// Only the help page URL carries this token; the forget-password URL has no token field.
		SdkConfigStore.setToken(game, "tok");
	}

	private static ActivityController<HelpActivity> help(String page) {
		// setup() takes the activity through create, start and resume, so the page has loaded
		// before the caller looks at it.
		return Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("intent", page)).setup();
	}

	private static WebView webView(HelpActivity help) {
		// The WebView is found by the resource name id_help_wv in the activity's own package,
		// looked up at run time.
		return help.findViewById(help.getResources().getIdentifier("id_help_wv", "id", help.getPackageName()));
	}

	private static String loaded(String page) {
		// Each call builds a new HelpActivity; a page that loads nothing gives a null last URL.
		return shadowOf(webView(help(page).get())).getLastLoadedUrl();
	}

	@Test
	public void eachPageLoadsItsUrl() {
		// The device id is read back from the store so that the expected URLs embed whatever id it
		// holds.
		String device = SdkConfigStore.getDeviceId(game);
		assertEquals("https://sdk.vendor.example/help/help.action?appid=100001&deviceId=" + device
				+ "&token=tok&sversion=114&channelId=1000", loaded("help"));
		assertEquals("https://sdk.vendor.example/help/agreement.action", loaded("serviceItem"));
		assertEquals("https://sdk.vendor.example/account/forgetPassword.action?appid=100001&deviceId=" + device
				+ "&sversion=114&channelId=1000", loaded("forgetpassword"));
		// An unknown page name loads nothing at all.
		assertNull(loaded("other"));
	}

	@Test
	public void backStepsThroughHistoryThenCloses() {
		HelpActivity help = help("help").get();
		// With history present, back calls goBack exactly once and returns true, so the key is
		// consumed.
		shadowOf(webView(help)).setCanGoBack(true);
		assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadowOf(webView(help)).getGoBackInvocations());
		// A menu key is passed on (false) and leaves the activity open.
		assertFalse(help.onKeyDown(KeyEvent.KEYCODE_MENU, null));
		assertFalse(help.isFinishing());
		shadowOf(webView(help)).setCanGoBack(false);
		// With no history left, back is not consumed and the activity finishes instead.
		assertFalse(help.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(help.isFinishing());
	}

	@Test
	public void theExitDialogWaitsWhileAHelpPageShows() {
		ActivityController<HelpActivity> help = help("help");
		// Creating the help page sets the stored state to 1.
		assertEquals(1, SdkConfigStore.getHelpPageState(game));
		Result exit = new Result();
		SdkHandler.getInstance().showExitDialog(game, exit);
		// While that state is 1, showExitDialog holds the dialog back, so no alert dialog exists
		// yet.
		assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		help.pause().stop().destroy();
		// Destroying the page resets the state to 0.
		assertEquals(0, SdkConfigStore.getHelpPageState(game));
	}

	@Test
	public void aHelpPageStateLeftByAKilledProcessDoesNotBlockExit() {
		help("help");
		// The process dies with the page showing, so onDestroy never runs; the game starts again.
		Activity restarted = start(Activity.class);
		// No onDestroy ever reset the state here, yet after a fresh gameInit the exit dialog still
		// shows.
		SdkHandler.getInstance().gameInit(restarted, "100001", "key", new Result());
		SdkHandler.getInstance().showExitDialog(restarted, new Result());
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void goLoginFromTheHttpsHelpHostSwitchesTheAccount() {
		Result switched = new Result();
		SdkHandler.getInstance().setSwitchAccountListener(switched);
		HelpActivity help = help("help").get();
		WebView view = webView(help);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// LoginJs is an inner class, so it is created on this HelpActivity instance.
		HelpActivity.LoginJs js = help.new LoginJs();
		// Before any page has started, goLogin starts nothing.
		js.goLogin("player", "secret");
		// A plain http URL on the right host and an https URL on another host are both refused.
		for (String url : new String[] {"http://sdk.vendor.example/help", "https://other.example/help"}) {
			client.onPageStarted(view, url, null);
			js.goLogin("player", "secret");
		}
		assertNull(shadowOf(help).getNextStartedActivity());

		// The scheme and host are matched without regard to case, so this upper-case HTTPS URL is
		// accepted.
		client.onPageStarted(view, "HTTPS://SDK.vendor.example/help/help.action", null);
		js.goLogin("player", "secret");
		Intent login = shadowOf(help).getNextStartedActivity();
		// The username travels to the login screen in the "login" extra.
		assertEquals("player", login.getStringExtra("login"));
		// Building SdkLoginActivity from that intent hands the username to the switch-account
		// listener and finishes the screen.
		SdkLoginActivity screen = Robolectric.buildActivity(SdkLoginActivity.class, login).setup().get();
		assertEquals("player", switched.await().bundle.getString("username"));
		assertTrue(screen.isFinishing());
	}
}
