/*
 * Keeps one process-wide instance that picks a channel SDK implementation from a config asset and
 * then forwards game calls to it. gameInit must run first: it stores the activity and builds
 * initBean. For MELTAVIO and UCSDK it creates and initializes sdkapi; for the other handled types
 * it only sends activation and report requests. Login, account, payment and dialog calls check
 * sdkapi and post a small Runnable task to the UI thread, which reads sdkapi through getSdkapi
 * when it runs. gameShare posts its task without that check, while lifecycle and role calls
 * forward directly.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.UCsdk;
import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 接口支持处理类
 */
public class SdkHandler {
	private static final String TAG = "SdkHandler";
	/**
	 * Values of SdkConfig's usesdk setting; gameInit picks its branch by comparing the configured
	 * value against these.
	 */
	public static final int MELTAVIO = 0;
	public static final int UCSDK = 2;
	public static final int YSDK = 3;
	public static final int OPPO = 4;
	public static final int VIVO = 5;
	public static final int HUAWEI = 6;
	public static final int MEIZU = 7;
	public static final int _360 = 8;
	public static final int BAIDU = 13;
	/**
	 * Asset path read in gameInit; if it cannot be turned into an SdkConfig, the MELTAVIO default
	 * is used instead.
	 */
	public static final String MUTIL_CONF_FILE = "config/multiproperty.properties";

	/**
	 * Double-checked locking: volatile makes a fully built instance visible to threads that skip
	 * the synchronized block.
	 */
	private static volatile SdkHandler instance = null;

	/**
	 * Set by gameInit; doSdkActive and ingame read this field, not a parameter, for their device
	 * and app lookups.
	 */
	Activity activity;
	private MultiSdkInterface sdkapi;
	/**
	 * Static, so each gameInit replaces it; ingame reads its wx flag from here.
	 */
	private static SdkConfig initBean;

	private SdkHandler() {
	}

	public static SdkHandler getInstance() {
		if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化SDK
	 */
	public void gameInit(Activity activity, String gameid, String gameKey, SdkResultCallBack callback) {
		// Stored before the requests below, because doSdkActive and ingame use this field.
		this.activity = activity;
		Properties prop = AppUtil_OuterAccess.readPropertites(activity, MUTIL_CONF_FILE);
		// 读取配置文件
		initBean = SdkConfig.fromProperties(activity, prop, gameid, gameKey);
		// A null bean means the config could not be read; fall back to MeltaVio, using gameid and
		// gameKey for both the channel ids and the MeltaVio ids.
		if (initBean == null) {
			// 配置文件错误，采用默认模式
			initBean = new SdkConfig();
			initBean.setSdkType(MELTAVIO);
			initBean.setAppId(gameid);
			initBean.setAppKey(gameKey);
			initBean.setHmAppId(gameid);
			initBean.setHmAppKey(gameKey);
		}
		// Any sdkType outside the branches below, MEIZU and _360 included, sends no request and
		// assigns no sdkapi.
		int userSdk = initBean.getSdkType();
		// The MELTAVIO branch sends neither the activation nor the report request from here.
		if (userSdk == MELTAVIO) {// 使用HandMobiSdk
			sdkapi = new MeltaVioSdk(activity, initBean);
			sdkapi.gameInit(callback);
		} else if (userSdk == UCSDK) {// 使用UC
			LogUtil.i(TAG, "gameInit: UCSDK");
			// Both requests are asynchronous and go out before the SDK object is built; their
			// replies arrive later on the Handlers.
			doSdkActive();
			ingame();
			sdkapi = new UCsdk(activity, initBean);
			sdkapi.gameInit(callback);
		} else if (OPPO == userSdk) {
			LogUtil.i(TAG, "gameInit: OppoSdk");
			doSdkActive();
			ingame();
		} else if (BAIDU == userSdk) {
			LogUtil.i(TAG, "gameInit: BAIDUSdk");
			doSdkActive();
			ingame();
		}else if (VIVO == userSdk) {
			LogUtil.i(TAG, "gameInit: VIVOSdk");
			doSdkActive();
			ingame();
		} else if (YSDK == userSdk) {// 使用腾讯
			LogUtil.i(TAG, "gameInit: YSDK");
			doSdkActive();
			ingame();
		} else if (HUAWEI == userSdk) {
			LogUtil.i(TAG, "gameInit: HUAWEISdk");
			doSdkActive();
			ingame();
		}
	}

	/**
	 * Until the device is active, posts device and app details to the active endpoint; a reply with
	 * state 1 stores the active flag as true.
	 */
	private void doSdkActive() {
		//首次启动
		if (!AppUtil_OuterAccess.getIsActive(activity)) {
			// The first-launch id is saved as the device id before the request, so the deviceId
			// parameter and later ingame calls send the same value.
			AppUtil_OuterAccess.setDeviceId(activity, AppUtil_OuterAccess.getFirstLaunchDeviceId(activity));
			RequestParams logparams = new RequestParams();
			logparams.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
			logparams.put("appkey", AppUtil_OuterAccess.getHmAppKey(activity));
			logparams.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
			logparams.put("version", AppUtil_OuterAccess.getSdkVersion(activity));
			logparams.put("brand", AppUtil_OuterAccess.getBrand());
			logparams.put("model", AppUtil_OuterAccess.getModel());
			logparams.put("os", AppUtil_OuterAccess.getOs() + "");
			logparams.put("wpi", AppUtil_OuterAccess.getWpi(activity) + "");
			logparams.put("hpi", AppUtil_OuterAccess.getHpi(activity) + "");
			logparams.put("imei", AppUtil_OuterAccess.getIMEI(activity));
			logparams.put("imsi", AppUtil_OuterAccess.getIMSI(activity));
			logparams.put("sysversion", AppUtil_OuterAccess.getSysversion() + "");
			logparams.put("time", AppUtil_OuterAccess.getTimestamp());
			// A Handler built without a Looper binds to the calling thread's looper, so gameInit
			// must run on a thread that has one, such as the UI thread.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.ACTIVE_URL, logparams, new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Only what == 1 is parsed as a JSON reply. Any other what, or a reply such as
					// state 0, leaves the active flag unset, so the next gameInit posts again.
					if (msg.what == 1) {
						try {
							LogUtil.i("appinit", "handleMessage: " + msg.obj.toString());
							JSONObject jsonObj = new JSONObject(msg.obj.toString());
							LogUtil.i("appinit", jsonObj.toString());
							int state = jsonObj.getInt("state");
							if (state == 1) {
								AppUtil_OuterAccess.setIsActive(activity, true);
							}
						} catch (Exception e) {
							// A body that is not JSON or has no int state ends here and also
							// leaves the flag unset.
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * 初始化时采集联网
	 */
	private void ingame() {
		// Sent on every gameInit of the listed channel types, unlike doSdkActive, which stops once
		// the device is active.
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
		params.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		// Needs initBean, so this runs only after gameInit has assigned it.
		params.put("integrateWx", initBean.getUseWxSdk());
		LogUtil.i(TAG, "ingame: "+initBean.getUseWxSdk());
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.INGAME_URL, params, new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The outcome is only logged; what values other than 0 and 1 are ignored.
				if (msg.what == 1) {
					LogUtil.i(TAG, "handleMessage: 采集成功");
				} else if (msg.what == 0) {
					LogUtil.i(TAG, "handleMessage: 采集失败");
				}
			}
		});
	}

	/**
	 * 登陆，在UI线程中执行
	 */
	public void gameLogin(Activity activity, final int loginType, final SdkResultCallBack callback) {
		Log.i(TAG, "gameLogin called.");
		if (sdkapi != null) {
			// runOnUiThread runs the task at once when already on the UI thread, otherwise it
			// queues it. When sdkapi is null nothing happens and callback is never invoked.
			activity.runOnUiThread(new LoginTask(this, activity, loginType, callback));
		}
	}

	/**
	 * 页游设置切换账号方法
	 */
	public void setSwitchAccountListener(Activity activity, SdkResultCallBack callback) {
		Log.i(TAG, "setSwitchAccountListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new SwitchAccountTask(this, activity, callback));
		}
	}

	/**
	 * 手游切换账号方法
	 */
	public void changeAcount(Activity activity, SdkResultCallBack callback) {
		Log.i(TAG, "changeAcount called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new ChangeAccountTask(this, activity, callback));
		}
	}

	public void gamePay(Activity activity, String goodId, String goodName, double money, String extra, String serverId,
			String serverName, int payType, int noLogin, SdkResultCallBack callback) {
		Log.i(TAG, "gamePay called.");
		if (sdkapi != null) {
			// Values pass through unchanged; money is not validated here.
			activity.runOnUiThread(new PayTask(this, activity, goodId, goodName, money, extra, serverId, serverName, payType, noLogin, callback));
		}

	}

	/**
	 * 设置返回登录回调
	 */
	public void setBackToGameLoginListener(Activity activity, SdkResultCallBack back) {
		Log.i(TAG, "setBackToGameLoginListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new BackToLoginTask(this, activity, back));
		}
	}

	/**
	 * 游戏退出
	 */
	public void showExitDialog(Activity activity, SdkResultCallBack exitcallback) {
		Log.i(TAG, "showExitDialog called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new ExitDialogTask(this, activity, exitcallback));
		}
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart called.");
		// Lifecycle forwards have no null check, so calling them before gameInit has set sdkapi
		// throws NullPointerException.
		sdkapi.onStart(activity);
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart called.");
		sdkapi.onRestart(activity);
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume called.");
		// The tracking agent is told of resume before the channel SDK.
		DCTrackingAgent.resume(activity);
		sdkapi.onResume(activity);
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause called.");
		// Pause likewise reaches the tracking agent first, then the channel SDK.
		DCTrackingAgent.pause(activity);
		sdkapi.onPause(activity);
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop called.");
		sdkapi.onStop(activity);
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy called.");
		sdkapi.onDestroy(activity);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult called.");
		sdkapi.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent called.");
		sdkapi.onNewIntent(activity, intent);
	}

	private void upgradeRoleInfo(HashMap<String, String> pParams) {

	}

	private void creatRoleInfo(HashMap<String, String> pParams) {

	}

	public void submitRoleInfo(final HashMap pParams) {
		Log.i(TAG, "submitRoleInfo called.");
		// The map is passed on as-is, with no checks here.
		sdkapi.submitRoleInfo(pParams);
	}

	public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {
		Log.i(TAG, "submitRoleInfo called.");
		sdkapi.submitRoleInfo(roleId, roleName, roleLevel, roleCTime, zoneId, zoneName);
	}

	public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName,
			String shareIconPath, SdkResultCallBack callback) {
		// Posted without a sdkapi check; ShareTask looks sdkapi up only when it runs on the UI
		// thread.
		activity.runOnUiThread(new ShareTask(this, isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, callback));
	}

	/**
	 * 供同包内的任务类访问当前SDK接口
	 */
	static MultiSdkInterface getSdkapi(SdkHandler handler) {
		// Package-private static accessor, so task classes read the private field at run time
		// rather than capturing it when built.
		return handler.sdkapi;
	}

}
