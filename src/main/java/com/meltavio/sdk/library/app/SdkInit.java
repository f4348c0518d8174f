/*
 * Runs the SDK's game-facing flows. Each call builds the common form fields with requestParams,
 * posts them through SdkConfigStore.doHttpPost, and turns the reply into a callback, mostly
 * through answer. The activity, the last instance and the share callback are static, so
 * LoginSelectActivity and SdkLoginActivity reach the same object through getSdkInit. Login state
 * spans calls: gameLogin picks the login dialog, the auto-login popup or a token post.
 * openLoginActivity parks the caller's callback until accountLogin answers it. Dialogs and the
 * popup are kept in fields so onDestroy can close them.
 */
package com.meltavio.sdk.library.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.mutisdk.library.log.Logger;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.dengluzhuce.activity.SdkLoginActivity;
import com.meltavio.sdk.library.device.DeviceInfo;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.meltavio.sdk.library.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

/**
 * The MeltaVio SDK's core: init, login, pay, share and exit, with the dialogs and popups they
 * show. app.SdkHandler forwards each game call here.
 */
public class SdkInit {
	/**
	 * Every URL below starts with this base; when the server system property is set, doHttpPost
	 * keeps only the path and puts the property's value in front.
	 */
	private static final String SERVER = "https://sdk.vendor.example";
	private static final String INIT_URL = SERVER + "/sdk/init.action";
	private static final String TOURIST_LOGIN_URL = SERVER + "/account/touristLogin.action";
	private static final String TOKEN_LOGIN_URL = SERVER + "/account/tokenLogin.action";
	private static final String LOGIN_URL = SERVER + "/account/login.action";
	private static final String PAY_URL = SERVER + "/pay/order.action";

	/**
	 * Static, so whichever constructor ran last decides what getSdkInitActivtiy returns.
	 */
	private static Activity sdkInitActivity;
	/**
	 * The SdkInit that gameInit made last, for the SDK's own screens.
	 */
	private static SdkInit sdkInit;
	/**
	 * Waits for WeChat's answer to the last share, which WXEntryActivity hands on.
	 */
	private static SdkResultCallBack shareCallback;

	/**
	 * Each showWaitDialog call overwrites it, so an earlier wait dialog that is still showing is
	 * no longer held here or closed by onDestroy.
	 */
	Dialog waitDialog;
	/**
	 * When true, gameLogin posts the stored token at once with no popup, and the next
	 * showChangeAccountPopWhenOnlyTouristLogin answers straight away and resets it to false.
	 */
	boolean isNotShowChangeAccountPopWhenAutoLogin = false;
	boolean isUserClickChangeAccountWhenOnlyTouristPopShow = false;

	/**
	 * Receives an account login's result when no gameLogin is waiting.
	 */
	private SdkResultCallBack switchAccountListener;
	/**
	 * Called with an empty bundle by backToGameLogin; nothing happens while it is unset.
	 */
	private SdkResultCallBack backToGameLoginListener;
	/**
	 * The gameLogin whose player chose the account login screen and has no answer yet.
	 */
	private SdkResultCallBack waitingLoginCallback;
	/**
	 * The last dialog shown by the constructor, showLoginDialog or showExitDialog; onDestroy
	 * closes it if it is still showing.
	 */
	private Dialog dialog;
	/**
	 * The latest popup from accountPopup; onDestroy closes it if it is showing.
	 */
	PopupWindow popupWindow;

	public SdkInit(Context context, String appId, String appSecret, final SdkResultCallBack callback) {
		sdkInitActivity = (Activity) context;
		sdkInit = this;
		SdkConfigStore.setHmAppid(context, appId);
		SdkConfigStore.setHmAppKey(context, appSecret);
		// getFirstLaunchDeviceId returns the id kept since the first run, so the deviceId field
		// stays the same across launches.
		SdkConfigStore.setDeviceId(context, SdkConfigStore.getFirstLaunchDeviceId(context));
		SdkConfigStore.setChannelId(context, SdkConfigStore.readChannelId(context));
		// No help page shows at init: a state left by a process killed on one must not block exit.
		SdkConfigStore.setHelpPageState(context, 0);
		// The prompt appears only while the permission is missing and getPermissionAnswered still
		// reads its default 0. show does not wait for an answer, so the init post below goes out
		// at once.
		if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				&& SdkConfigStore.getPermissionAnswered(context) == 0) {
			dialog = new AlertDialog.Builder(context)
					.setMessage("游戏需要读取手机状态的权限来识别您的设备，请在设置中允许。")
					.setPositiveButton("去设置", new OpenSettingsDialogListener(this, context))
					.setNegativeButton("取消", new CancelDialogListener(this, context))
					.show();
		}
		// requestParams reads the app id and device id stored just above, so these writes must
		// come first; apply makes them readable at once.
		RequestParams params = requestParams(context);
		params.put("appkey", appSecret);
		// The handler is bound to the main looper, so answer and callback run on the UI thread
		// while the post itself runs on a worker thread.
		SdkConfigStore.doHttpPost(INIT_URL, params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer(msg, callback);
			}
		});
	}

	/**
	 * For a pay started outside gameInit: only remembers the activity.
	 */
	public SdkInit(Activity activity) {
		// Leaves sdkInit as it was, so getSdkInit still returns the instance from the other
		// constructor, or null if that never ran.
		sdkInitActivity = activity;
	}

	public static Activity getSdkInitActivtiy() {
		return sdkInitActivity;
	}

	public static SdkInit getSdkInit() {
		return sdkInit;
	}

	public static SdkResultCallBack getShareCallback() {
		return shareCallback;
	}

	/**
	 * Logger.enabled is static, so this switches logging for the whole SDK, not only for this
	 * instance.
	 */
	public void setDebug(boolean debug) {
		Logger.enabled = debug;
	}

	/**
	 * With a stored token, the auto-login popup and then the token login; without one, the login
	 * dialog.
	 */
	public void gameLogin(Context context, int loginType, SdkResultCallBack callback) {
		Activity activity = (Activity) context;
		// An empty token, including the "" default of a fresh install, opens the login dialog. A
		// token with the flag false shows the account popup. A token with the flag true posts a
		// token login.
		if (TextUtils.isEmpty(SdkConfigStore.getToken(context))) {
			showLoginDialog(activity, callback);
		} else if (!isNotShowChangeAccountPopWhenAutoLogin) {
			PopupWindow window = accountPopup(activity, SdkConfigStore.getUserName(context),
					new ClearAccountClickListener(this, context));
			activity.runOnUiThread(new ShowPopupAtTopRunnable(this, window, activity));
			// The popup is shown on the UI thread while PopupDelayRunnable runs on its own thread,
			// so gameLogin returns before any result reaches callback.
			new Thread(new PopupDelayRunnable(this, window, activity, context, loginType, callback)).start();
		} else {
			RequestParams params = requestParams(context);
			params.put("token", SdkConfigStore.getToken(context));
			showWaitDialog(context);
			new UiTimeoutThread(this, context, callback).start();
			SdkConfigStore.doHttpPost(TOKEN_LOGIN_URL, params, new LoginResultHandler(this, callback, context));
		}
	}

	private void showLoginDialog(final Activity activity, final SdkResultCallBack callback) {
		final Dialog loginDialog = new Dialog(activity);
		loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts and views are looked up by name through id, so the hand_ resources must exist in
		// the host package.
		loginDialog.setContentView(id(activity, "hand_dialog_login", "layout"));
		loginDialog.findViewById(id(activity, "hand_login_tourist", "id"))
				.setOnClickListener(new TouristLoginClickListener(this, activity, callback, loginDialog));
		loginDialog.findViewById(id(activity, "hand_login_account", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before SdkLoginActivity opens; the login made there later
				// answers callback through waitingLoginCallback.
				loginDialog.dismiss();
				openLoginActivity(activity, callback);
			}
		});
		loginDialog.findViewById(id(activity, "hand_login_close", "id"))
				.setOnClickListener(new DialogDismissListener(this, loginDialog));
		loginDialog.show();
		// Replaces any earlier reference in dialog, so onDestroy closes only this one.
		dialog = loginDialog;
	}

	/**
	 * Opens the account login screen; its login answers callback.
	 */
	public void openLoginActivity(Activity activity, SdkResultCallBack callback) {
		// Holds one callback; a later call replaces it.
		waitingLoginCallback = callback;
		activity.startActivity(new Intent(activity, SdkLoginActivity.class));
	}

	/**
	 * The account login of SdkLoginActivity. Its result goes to the waiting gameLogin, or, when
	 * none waits, to the switch-account listener; a failure only shows on the login screen.
	 */
	public void accountLogin(final Activity activity, String login, String password) {
		// The target is fixed when the post starts. Example: with no waiting gameLogin and a
		// switch-account listener set, the result goes to that listener even if a gameLogin begins
		// waiting before the reply.
		final SdkResultCallBack target = waitingLoginCallback != null ? waitingLoginCallback : switchAccountListener;
		RequestParams params = requestParams(activity);
		params.put("username", login);
		params.put("password", password);
		showWaitDialog(activity);
		SdkConfigStore.doHttpPost(LOGIN_URL, params, new LoginResultHandler(this, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				// Clears the waiting callback only when it is the one being answered, so a
				// callback parked meanwhile by a newer openLoginActivity stays.
				if (target == waitingLoginCallback) {
					waitingLoginCallback = null;
				}
				// The login screen closes before the caller hears of success, and it closes even
				// when there is no target.
				activity.finish();
				if (target != null) {
					target.onSuccess(bundle);
				}
			}

			@Override
			public void onFailture(int resultCode, String msg) {
				// A failure keeps the screen open and only shows msg; the waiting callback is not
				// called and stays set.
				ToastUtil.show(activity, msg);
			}
		}, activity));
	}

	public void doOtherSdkTouristLoginIsShowAlert(Context context, SdkResultCallBack callback) {
		RequestParams params = requestParams(context);
		showWaitDialog(context);
		// TimeoutThread and TouristLoginHandler both receive callback; the post carries only the
		// common fields.
		new TimeoutThread(this, callback).start();
		SdkConfigStore.doHttpPost(TOURIST_LOGIN_URL, params, new TouristLoginHandler(this, callback, context));
	}

	/**
	 * After a login: at once when it was an auto login, else after the welcome popup, unless the
	 * player taps change account on it.
	 */
	void showChangeAccountPopWhenOnlyTouristLogin(Context context, String username, Bundle bundle, SdkResultCallBack callback) {
		// Stored before either branch, so a later gameLogin shows this name on the auto-login
		// popup.
		SdkConfigStore.setUserName(context, username);
		if (isNotShowChangeAccountPopWhenAutoLogin) {
			// Cleared here, so only one login after the flag is set skips the welcome popup.
			isNotShowChangeAccountPopWhenAutoLogin = false;
			callback.onSuccess(bundle);
			return;
		}
		Activity activity = (Activity) context;
		PopupWindow window = accountPopup(activity, username, new ChangeAccountClickListener(this));
		activity.runOnUiThread(new ShowPopupRunnable(this, window, activity));
		new Thread(new PopupDelayWithBundleRunnable(this, window, activity, context, callback, bundle)).start();
	}

	/**
	 * The player dropped the login on the welcome popup.
	 */
	void backToGameLogin() {
		if (backToGameLoginListener != null) {
			backToGameLoginListener.onSuccess(new Bundle());
		}
	}

	private PopupWindow accountPopup(Activity activity, String username, View.OnClickListener changeAccount) {
		View view = LayoutInflater.from(activity).inflate(id(activity, "hand_popup_account", "layout"), null);
		((TextView) view.findViewById(id(activity, "hand_popup_username", "id"))).setText(username);
		view.findViewById(id(activity, "hand_popup_change_account", "id")).setOnClickListener(changeAccount);
		// Each call makes a new popup and overwrites popupWindow, so onDestroy closes only the
		// latest.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return popupWindow;
	}

	public void setSwitchAccountListener(SdkResultCallBack callback) {
		switchAccountListener = callback;
	}

	public void setBackToGameLoginListener(SdkResultCallBack callback) {
		backToGameLoginListener = callback;
	}

	/**
	 * Logs the account out.
	 */
	public void changeAcount(Context context, SdkResultCallBack callback) {
		// Written as "" rather than removed: getToken then returns "" and the next gameLogin takes
		// the login-dialog path.
		SdkConfigStore.setToken(context, "");
		SdkConfigStore.setUserId(context, "");
		callback.onSuccess(new Bundle());
	}

	/**
	 * Posts the order; onSuccess means that it went out, and the server decides the result.
	 */
	public void gamePay(final Context context, String number, double amount, String productid, String productname,
			String productdesc, int serverid, final SdkResultCallBack callback) {
		String token = SdkConfigStore.getToken(context);
		RequestParams params = requestParams(context);
		params.put("token", token);
		// An empty token is still sent. The sign is md5 of the app key, an underscore and the
		// token, in 32 lower-case hex digits; for key k and token t it hashes "k_t".
		params.put("sign", SdkConfigStore.md5(SdkConfigStore.getAppKey(context) + "_" + token));
		params.put("number", number);
		// Java's double text: 6 becomes "6.0" and 0.1 becomes "0.1".
		params.put("amount", amount + "");
		params.put("productid", productid);
		params.put("productname", productname);
		params.put("productdesc", productdesc);
		params.put("serverid", serverid + "");
		showWaitDialog(context);
		// The handler runs on the main thread, so runOnUiThread runs the dismisser at once, before
		// answer, for every reply, failures included.
		final SdkInitHolder holder = new SdkInitHolder(this);
		SdkConfigStore.doHttpPost(PAY_URL, params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				((Activity) context).runOnUiThread(new WaitDialogDismisser(holder));
				answer(msg, callback);
			}
		});
	}

	public void showExitDialog(Context context, final SdkResultCallBack callback) {
		// Positive gives onSuccess with an empty bundle, negative gives onFailture(0, ...);
		// closing the dialog any other way calls neither.
		dialog = new AlertDialog.Builder(context).setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onSuccess(new Bundle());
					}
				})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.onFailture(0, "继续游戏");
					}
				})
				.show();
	}

	/**
	 * Shares a web page to WeChat's shareScene; WeChat's answer reaches callback through
	 * WXEntryActivity.
	 */
	public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title,
			String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callback) {
		String wxid = SdkConfigStore.getWxid(activity);
		IWXAPI api = WXAPIFactory.createWXAPI(activity, wxid, false);
		ResultListener registration = new LogCallbackListener(this);
		// The registration result goes only to LogCallbackListener and does not stop the share.
		if (api.registerApp(wxid)) {
			registration.onSuccess();
		} else {
			registration.onFailure();
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = webPageUrl;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = description;
		// The thumbnail is optional: a null path, a missing file or a file that does not decode
		// sends the page without one; a decoded image is scaled to 150 by 150.
		if (shareIconPath != null && new File(shareIconPath).exists()) {
			Bitmap icon = BitmapFactory.decodeFile(shareIconPath);
			if (icon != null) {
				message.setThumbImage(Bitmap.createScaledBitmap(icon, 150, 150, true));
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A tag made of "webpage" and the current time in milliseconds.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = shareScene;
		// Set before sendReq so the reply can find it; when sending fails it is cleared and
		// callback hears the failure at once.
		shareCallback = callback;
		if (!api.sendReq(req)) {
			shareCallback = null;
			callback.onFailture(0, "分享失败，请确认已安装微信");
		}
	}

	/**
	 * These lifecycle hooks do nothing; only onDestroy acts.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	/**
	 * Closes what the SDK still shows over the game.
	 */
	public void onDestroy() {
		// Either field may be null or already closed, so each is checked before dismiss.
		for (Dialog shown : new Dialog[] {waitDialog, dialog}) {
			if (shown != null && shown.isShowing()) {
				shown.dismiss();
			}
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void showWaitDialog(Context context) {
		waitDialog = ProgressDialog.show(context, null, "请稍候...");
	}

	private static RequestParams requestParams(Context context) {
		// RequestParams drops null values, while unset settings read as "" and are sent as empty
		// fields.
		RequestParams params = new RequestParams();
		params.put("appid", SdkConfigStore.getAppId(context));
		params.put("deviceId", SdkConfigStore.getDeviceId(context));
		params.put("channelId", SdkConfigStore.getChannelId(context));
		params.put("sversion", DeviceInfo.getSdkVersion());
		return params;
	}

	private static int id(Context context, String name, String type) {
		return AppUtil_OuterAccess.getIdByName(name, type, context.getPackageName(), context);
	}

	/**
	 * A server reply: state 1 gives the data's fields as the bundle, any other state the server's
	 * msg, and no reply a network error.
	 */
	private static void answer(Message msg, SdkResultCallBack callback) {
		// what is 1 only for HTTP 200 with a body; 0 (other status) and -1 (I/O error) both end
		// here as a network error.
		if (msg.what != 1) {
			callback.onFailture(0, "网络异常，请稍候再试");
			return;
		}
		try {
			// Example: {"state":1,"data":{"uid":5}} gives a bundle with uid "5";
			// {"state":2,"msg":"x"} gives onFailture(0, "x"). A body that is not JSON, or has no
			// state, throws JSONException and reports a server error.
			JSONObject obj = new JSONObject(msg.obj.toString());
			if (obj.getInt("state") != 1) {
				callback.onFailture(0, obj.optString("msg"));
				return;
			}
			Bundle bundle = new Bundle();
			JSONObject data = obj.optJSONObject("data");
			if (data != null) {
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String key = keys.next();
					// optString turns every value into text, so numbers arrive as strings and
					// nested objects as their JSON text.
					bundle.putString(key, data.optString(key));
				}
			}
			callback.onSuccess(bundle);
		} catch (JSONException e) {
			callback.onFailture(0, "服务器异常，请稍候再试");
		}
	}
}
