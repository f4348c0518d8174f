/*
 * Connects a game to the UC game SDK singleton: init, login, logout, exit and pay requests start
 * SDK calls, and each request stores its caller's callback in a field that the event receiver
 * reads later. A login success hands the sid to receiverHandler, which posts it to a back-end
 * check endpoint. The token that endpoint returns is saved through AppUtil_OuterAccess and
 * reported to the login callback, and then DataEye tracking and a UC role report run. Payment
 * first posts an order request to the back end, and its reply chooses between UC pay and the
 * SdkInit pay path. The constructor registers the receiver and onDestroy unregisters it for good.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.config.SdkConfig;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class adapts the UC game SDK to MultiSdkInterface. SDK events arrive through receiver and
 * are forwarded to the callbacks stored by the matching request methods. Login and pay first go
 * through the meltavio server.
 */
public class UCsdk implements MultiSdkInterface {
  private static final String TAG = "UCsdk";

  /**
   * Activity passed to the constructor; the receiver, the login exchange and role reports all use
   * it rather than the activity given to the current call.
   */
  private Activity initActivity;
  /**
   * Supplies the game id for init and the debug flag sent with the login check.
   */
  private SdkConfig bean;
  /**
   * Set only by gameInit when the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, and
   * nothing here resets it.
   */
  public boolean mRepeatCreate = false;

  /**
   * Each callback field is overwritten by its request method, so an SDK event reaches only the
   * callback of the latest request of that kind; until then the field is null, which most handlers
   * check for.
   */
  private SdkResultCallBack gameInitCallback;//初始化回调
  private SdkResultCallBack gameChangeAccountCallback;//切换回调
  private SdkResultCallBack gameLoginCallback;//登录回调
  private SdkResultCallBack gameExitCallback;//退出回调
  private SdkResultCallBack gamePayCallback;//支付回调

  SDKEventReceiver receiver = new SDKEventReceiver() {

    @Subscribe(event = 1)
    private void onInitSucc() {
      if (gameInitCallback != null) {
        Bundle bundle = new Bundle();
        // The success bundle carries a single gameInit key with a fixed message.
        bundle.putString("gameInit","初始化成功");
        gameInitCallback.onSuccess(bundle);
      }
      LogUtil.i(TAG, "onInitSucc: ");
    }

    @Subscribe(event = 2)
    private void onInitFailed(String desc) {
      if (gameInitCallback != null) {
        // Failures from this receiver all use code 0; here the SDK's description passes through as
        // the message.
        gameInitCallback.onFailture(0,desc);
      }
      LogUtil.i(TAG, "onInitFailed: ");
    }

    @Subscribe(event = 4)
    private void onLoginSucc(final String sid) {
      LogUtil.i(TAG, "onLoginSucc: ");
      // The sid goes through receiverHandler, so the login check starts on the thread whose Looper
      // the Handler bound to when this object was built.
      Message msg = new Message();
      msg.what = 2;
      msg.obj = sid;
      receiverHandler.sendMessage(msg);

    }

    @Subscribe(event = 5)
    private void onLoginFailed(String desc) {
      // Unlike the other handlers this one has no null check, so gameLogin must have stored a
      // callback before the SDK reports a failed login.
      gameLoginCallback.onFailture(0,desc);
      LogUtil.i(TAG, "onLoginFailed: ");
    }

    @Subscribe(event = 7)
    private void onCreateOrderSucc(final OrderInfo orderInfo) {
      if (gamePayCallback != null) {
        Bundle bundle = new Bundle();
        // Success here only means UC created the order; the message tells the game to wait for the
        // server-side callback for the real payment result.
        bundle.putString("gamePay", "订单已生成，获取支付结果请留意服务端回调");
        gamePayCallback.onSuccess(bundle);
      }
      LogUtil.i(TAG, "onCreateOrderSucc: ");
      // Logged after the callback runs; a null order is skipped.
      dumpOrderInfo(orderInfo);
    }

    @Subscribe(event = 8)
    private void onPayUserExit(final OrderInfo orderInfo) {

      if (gamePayCallback != null) {
        // Closing the payment screen is reported as a failure with a fixed message.
        gamePayCallback.onFailture(0, "退出支付");
      }
      dumpOrderInfo(orderInfo);
      LogUtil.i(TAG, "pay exit");
    }

    @Subscribe(event = 13)
    private void onLogoutSucc(){
      // Logout clears the stored token, so a gamePay before the next login sends an empty token
      // and an MD5 sign built from the app key plus "_".
      AppUtil_OuterAccess.setToken(initActivity, "");
      if (gameChangeAccountCallback != null) {
        // Success carries an empty bundle, and no new login is started here.
        gameChangeAccountCallback.onSuccess(new Bundle());
      }
      LogUtil.i(TAG, "onLogoutSucc: ");
    }

    @Subscribe(event = 14)
    private void onLogoutFailed(){
      LogUtil.i(TAG, "onLogoutFailed: ");
      if (gameChangeAccountCallback != null) {
        gameChangeAccountCallback.onFailture(0,"切换账号失败");
      }
    }

    @Subscribe(event = 15)
    private void onExit(final String exitMessage) {
      if (gameExitCallback != null) {
        Bundle b = new Bundle();
        // The SDK's exit message is forwarded under the gameExit key.
        b.putString("gameExit",exitMessage);
        gameExitCallback.onSuccess(b);
      }
      LogUtil.i(TAG, "onExitSUCC: ");
    }

    @Subscribe(event = 16)
    private void onExitCanceled(final String exitMessage) {
      if (gameExitCallback != null) {
        // Cancelling the dialog is reported as a failure with a fixed message.
        gameExitCallback.onFailture(0,"继续游戏");
      }
      LogUtil.i(TAG, "onExitCanceled: ");
    }

  };


  /**
   * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
   * constructs UCsdk; only what == 2, the value onLoginSucc sends, is handled.
   */
  Handler receiverHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 2){
        String sid = (String) msg.obj;
        doLoginSuccess(sid);
      }
    }
  };

  public UCsdk(Activity activity, SdkConfig bean) {
    LogUtil.i(TAG, "-------UCsdk---------");
    this.initActivity = activity;
    this.bean = bean;

    // Registering here, before gameInit, puts the receiver in place before initialization events
    // fire, even on a repeat-created instance.
    UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
  }

  @Override
  public void gameInit(SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------gameInit---------");
    // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this activity and sets
    // mRepeatCreate without initializing the SDK. Every lifecycle hook below then returns early
    // (onDestroy after unregistering the receiver), and the init callback is never called in this
    // branch.
    if ((initActivity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
      mRepeatCreate = true;
      initActivity.finish();
    } else {
      // Stored before initSdk so the init events find it.
      gameInitCallback = resultCallBack;
      Intent intent = initActivity.getIntent();
      // getDataString returns null when the intent has no data URI, and that null is passed on as
      // pullup_info.
      String pullupInfo = intent.getDataString();
      // 初始化参数
      GameParamInfo gInfo = new GameParamInfo();
      gInfo.setGameId(bean.getGameId());// 游戏ID
      gInfo.setEnableUserChange(true);
      gInfo.setOrientation(UCOrientation.LANDSCAPE);// 横屏

      // 通过SDKParams携带初始化参数
      SDKParams sdkParams = new SDKParams();
      sdkParams.put("gameParams", gInfo);
      sdkParams.put("pullup_info", pullupInfo);
      sdkParams.put("debugMode", false);

      LogUtil.i(TAG, "===sdkParams========" + bean.getGameId());
      try {
        // Only the missing-activity exception is caught, and it is only printed; the init callback
        // then gets neither success nor failure.
        UCGameSdk.defaultSdk().initSdk(initActivity, sdkParams);
      } catch (AliLackActivityException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void setSwitchAccountListener(Activity activity, SdkResultCallBack resultCallBack) {
    // The callback is not kept; account changes are reported only to the callback given to
    // changeAccount.
    LogUtil.i(TAG, "-------setSwitchAccountListener---------");
  }

  @Override
  public void gameLogin(Activity activity, int loginType, SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------gameLogin---------");
    // Stored before login so onLoginFailed and doLoginSuccess can reach it; a later gameLogin
    // replaces it.
    gameLoginCallback = resultCallBack;
    try {
      // loginType is not passed on to the SDK.
      UCGameSdk.defaultSdk().login(activity,null);
    } catch (AliLackActivityException e) {
      e.printStackTrace();
      // Errors thrown synchronously go straight to this call's callback, also with code 0.
      resultCallBack.onFailture(0, "登录出错");
    } catch (AliNotInitException e) {
      e.printStackTrace();
      resultCallBack.onFailture(0, "登录出错");
    }
  }

  @Override
  public void gamePay(final Activity activity, String goodId, final String goodName, final double money,
                      final String extra, final String serverId, final String serverName,
                      final int payType, final int noLogin, final SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------gamePay---------");
    // This check runs before the callback is stored, so a null activity leaves any earlier pay
    // callback in place.
    if (null == activity) {
      resultCallBack.onFailture(0, "上下文不能为空");
      return;
    }
    gamePayCallback = resultCallBack;
    // 请求访问服务器地址，获取支付下单需要客户端提交的参数
    RequestParams params = new RequestParams();
    // Every field is sent as a string; money uses the double's string form, so 6 goes out as
    // "6.0".
    params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
    // 支付价格
    params.put("money", money + "");
    // 用户当前登录账号的身份令牌
    params.put("token", AppUtil_OuterAccess.getToken(activity));
    params.put("object", extra);
    // serverId goes out under the key sid, the same key the login check uses for UC's session id.
    params.put("sid", serverId);
    // MD5校验，参数依照 app key + "_" + 用户身份令牌 进行拼接
    params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(activity) + "_"
            + AppUtil_OuterAccess.getToken(activity)));
    // nologin is sent as "0" whatever the caller passed. The noLogin argument only reaches the
    // meltavio fallback below.
    params.put("nologin", "0");
    // channelid 渠道编号
    params.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
    // DataEye ids are packed into one JSON string sent as customStr; if building it fails, the
    // keys already put are still sent.
    JSONObject json = new JSONObject();
    try {
      json.put("de_app_id", AppUtil_OuterAccess.getDataeyeId(activity));
      json.put("device_type", 0);
      json.put("de_uid", DCTrackingAgent.getUID(activity));
    } catch (Exception e) {
      LogUtil.i(TAG, "Dataeye参数拼接错误");
    }
    params.put("customStr", json.toString());

    // If the package can't be found, aversion is left out and the request still goes ahead.
    PackageManager manager = activity.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(
              activity.getPackageName(), 0);
      params.put("aversion", info.versionCode + "");
    } catch (PackageManager.NameNotFoundException e1) {
      e1.printStackTrace();
    }
    // The caller's payType is only sent as ptype; the route is chosen later from the server reply.
    params.put("ptype", payType + "");
    // The reply arrives as a Message: what -1 is a network failure, 1 carries the JSON text in
    // obj, and any other value counts as a prepay failure.
    AppUtil_OuterAccess.doAppHttpClientPost("https://sdk.vendor.example/api/pay/order", params, new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
          LogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
          // Only this branch uses code 201 and reports to this call's resultCallBack; the other
          // branches report through gamePayCallback, which a newer gamePay call may have replaced.
          resultCallBack.onFailture(201,"网络错误, 请稍后重试");
        } else if (msg.what == 1) {
          try {
            JSONObject jsonObj = new JSONObject(msg.obj.toString());
            LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
            // A state other than 1 or 0 reports nothing to the game.
            int state = jsonObj.getInt("state");
            if (state == 1) {
              JSONObject data = jsonObj.getJSONObject("data");
              // This local payType shadows the parameter, so the server's value picks the route,
              // not the caller's. "0" goes to UC pay and any other number goes to the meltavio
              // SDK. A non-numeric value throws and ends in the catch below as a prepay failure.
              int payType = Integer.parseInt(data.getString("payType"));
              if (payType == 0) {
                LogUtil.i(TAG, "gamePay: 调用UCsdk支付");
                SDKParams sdkParams = new SDKParams();
                // Every UC pay field comes from the server's data object; a missing key throws
                // JSONException and ends in the outer catch as a prepay failure.
                sdkParams.put("callbackInfo", data.getString("callbackInfo"));
                sdkParams.put("notifyUrl", data.getString("notifyUrl"));
                sdkParams.put("amount",  data.getString("amount"));
                sdkParams.put("cpOrderId", data.getString("cpOrderId"));
                sdkParams.put("accountId", data.getString("accountId"));
                sdkParams.put("signType", data.getString("signType"));
                sdkParams.put("sign", data.getString("sign"));
                LogUtil.i(TAG, "handleMessage: " + sdkParams.toString());
                try {
                  // The UC pay result comes back through onCreateOrderSucc or onPayUserExit; this
                  // branch reports only an exception thrown while starting it.
                  UCGameSdk.defaultSdk().pay(activity, sdkParams);
                } catch (Exception e) {
                  e.printStackTrace();
                  if (gamePayCallback != null) {
                    gamePayCallback.onFailture(0, "支付出错");
                  }
                }
              } else {
                LogUtil.i(TAG, "gamePay: 调用handmobisdk支付" + payType);
                // The fallback uses the caller's goodName, money, extra, server and noLogin
                // values; goodId and the server's order fields are not passed.
                SdkInit meltavioPay = new SdkInit(activity);
                // Reads the stored token, app id and device id and writes each one back before
                // SdkInit's pay runs.
                AppUtil_OuterAccess.setToken(activity, AppUtil_OuterAccess.getToken(activity));
                AppUtil_OuterAccess.setHmAppid(activity, AppUtil_OuterAccess.getHmAppid(activity));
                AppUtil_OuterAccess.setDeviceId(activity, AppUtil_OuterAccess.getDeviceId(activity));
                meltavioPay.gamePay(activity, goodName, money, extra, serverId, serverName, noLogin, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                  @Override
                  public void onFailture(int code, String msg) {
                    LogUtil.i(TAG, "gamePay: 调用handmobisdk失败");
                    if (gamePayCallback != null) {
                      gamePayCallback.onFailture(0, msg);
                    }
                  }

                  @Override
                  public void onSuccess(Bundle bundle) {
                    LogUtil.i(TAG, "gamePay: 调用handmobisdk支付成功");
                    if (gamePayCallback != null) {
                      gamePayCallback.onSuccess(bundle);
                    }
                  }

                });
              }

            } else if (state == 0){
              LogUtil.i(TAG, "handleMessage: state == 0" );
              if (gamePayCallback != null) {
                // A refusal from the server uses the same message as a parse failure, so the game
                // can't tell the two apart.
                gamePayCallback.onFailture(0, "预支付失败");
              }
            }

          } catch (Exception e) {
            e.printStackTrace();
            if (gamePayCallback != null) {
              gamePayCallback.onFailture(0, "预支付失败");
            }
          }
        } else {
          if (gamePayCallback != null) {
            gamePayCallback.onFailture(0, "预支付失败");
          }
        }
      }
    });

  }

  @Override
  public void changeAccount(Activity activity, SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------changeAccount---------");
    // Stored before logout so onLogoutSucc and onLogoutFailed report to this caller.
    gameChangeAccountCallback = resultCallBack;

    try {
      //注销
      UCGameSdk.defaultSdk().logout(activity,null);
    } catch (AliLackActivityException e) {
      e.printStackTrace();
      resultCallBack.onFailture(0, "切换账号出错");
    }catch (AliNotInitException e) {
      e.printStackTrace();
      resultCallBack.onFailture(0, "切换账号出错");
    }
  }
  @Override
  public void setBackToGameLoginListener(Activity activity, SdkResultCallBack resultCallBack) {
    // As in setSwitchAccountListener, the callback is discarded and nothing is registered.
    LogUtil.i(TAG, "-------setBackToGameLoginListener---------");
  }
  @Override
  public void showExitDialog(Activity activity, SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------showExitDialog---------");
    gameExitCallback = resultCallBack;
    try {
      // The exit dialog's outcome arrives through the receiver. Confirming reports success with
      // the exit message, and cancelling reports failure. A dialog that can't show reports failure
      // too.
      UCGameSdk.defaultSdk().exit(activity,null);
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception here, not just the SDK's checked ones, is reported to this call's callback.
      resultCallBack.onFailture(0, "退出出错");
    }
  }
  @Override
  public void onStart(Activity activity) {
    LogUtil.i(TAG, "-------onStart---------");
    // The lifecycle hooks only log. On a repeat-created activity they return before doing
    // anything, except that onDestroy still unregisters the receiver.
    if (mRepeatCreate) {
      Log.i(TAG, "onStart is repeat activity!");
      return;
    }

  }
  @Override
  public void onRestart(Activity activity) {
    LogUtil.i(TAG, "-------onRestart---------");
    if (mRepeatCreate) {
      Log.i(TAG, "onRestart is repeat activity!");
      return;
    }

  }
  @Override
  public void onResume(Activity activity) {
    LogUtil.i(TAG, "-------onResume---------");
    if (mRepeatCreate) {
      Log.i("onResume", "is repeat activity!");
      return;
    }

  }
  @Override
  public void onPause(Activity activity) {
    LogUtil.i(TAG, "-------onPause---------");
    if (mRepeatCreate) {
      Log.i(TAG, "AppActivity:onPause is repeat activity!");
      return;
    }

  }
  @Override
  public void onStop(Activity activity) {
    LogUtil.i(TAG, "-------onStop---------");
    if (mRepeatCreate) {
      Log.i(TAG, "onStop is repeat activity!");
      return;
    }

  }
  @Override
  public void onDestroy(Activity activity) {
    LogUtil.i(TAG, "-------onDestroy---------");
    if (mRepeatCreate) {
      Log.i(TAG, "onDestroy is repeat activity!");
      // The constructor registered the receiver of a repeat instance too.
      UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
      receiver = null;
      return;
    } else {

      // After unregistering, the receiver is set to null, so this object cannot be registered again
      // and a new UCsdk is needed.
      UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
      receiver = null;
    }
  }
  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    LogUtil.i(TAG, "-------onActivityResult---------");
    if (mRepeatCreate) {
      Log.i(TAG, "onActivityResult is repeat activity!");
      return;
    }

  }
  /**
   * The method body is empty, so sharing does nothing and resultCallBack is never called.
   */
  @Override
  public void gameShare(int isShareBySdk, int shareScene, int shareType, final Activity activity, String title, String description, String webPageUrl, String shareIconName,
                        String shareIconPath, SdkResultCallBack resultCallBack) {}

  @Override
  public void onNewIntent(Activity activity, Intent intent) {
    LogUtil.i(TAG, "-------onNewIntent---------");
    if (mRepeatCreate) {
      Log.i(TAG, "onNewIntent is repeat activity!");
      return;
    }

  }


  // 用UC登录返回的sid向服务器换取token
  private void doLoginSuccess(String sid) {
    // Sends the sid from UC login with the stored app, channel and device ids; bean.getUcDebug()
    // becomes text through string concatenation.
    RequestParams params = new RequestParams();
    params.put("appid", AppUtil_OuterAccess.getHmAppid(initActivity));
    params.put("channelid", AppUtil_OuterAccess.getChannelId(initActivity));
    params.put("deviceid", AppUtil_OuterAccess.getDeviceId(initActivity));
    params.put("sid", sid);
    params.put("debugmode", bean.getUcDebug()+"");
    LogUtil.i(TAG, "doLoginSuccess: " + bean.getUcDebug());
    // The reply uses the same what codes as the pay request: -1 network error, 1 JSON reply,
    // anything else failure.
    AppUtil_OuterAccess.doAppHttpClientPost("https://sdk.vendor.example/api/check/user", params, new Handler() {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1) {
          LogUtil.i(TAG, "交互认证出错");
          gameLoginCallback.onFailture(0,"交互认证出错");
        } else if (msg.what == 1) {
          try {
            JSONObject jsonObj = new JSONObject(msg.obj.toString());
            LogUtil.i(TAG, "dispatchMessage: ");
            int state = jsonObj.getInt("state");
            if (state == 1) {
              JSONObject data = jsonObj.getJSONObject("data");
              // The token is saved before the callback runs, so a gamePay started from onSuccess
              // already sends it.
              String token = data.getString("token");
              AppUtil_OuterAccess.setToken(initActivity, token);
              String uid = data.getString("userid");
              String appid = data.getString("appid");

              Bundle bundle = new Bundle();
              bundle.putString("appid", appid);
              bundle.putString("token", token);
              bundle.putString("userid", uid);

              // Success is reported before the tracking and role report below, so their failure
              // can't undo it.
              gameLoginCallback.onSuccess(bundle);
              try {
                // hasRegistered "0" marks a new account, so DataEye records account creation and
                // then a login, "1" records only the login, and any other number records neither;
                // a non-number jumps to the catch, which also skips submitRoleInfo.
                if (Integer.parseInt(data.getString("hasRegistered")) == 0) {
                  DCTrackingPoint.createAccount(uid);
                  DCTrackingPoint.login(uid);
                } else if (Integer.parseInt(data.getString("hasRegistered")) == 1) {
                  DCTrackingPoint.login(uid);
                }
                // The role report is built from the device: its id as role id, "wan" plus that id
                // as name, a level from 1 to 10 because Math.random() * 10 + 1 lies in [1, 11) and
                // the cast drops the fraction, and the current time in seconds.
                submitRoleInfo(
                        AppUtil_OuterAccess.getDeviceId(initActivity),
                        "wan" + AppUtil_OuterAccess.getDeviceId(initActivity),
                        (int)(Math.random() * 10 + 1),
                        System.currentTimeMillis() / 1000,
                        "1",
                        "examplevendor");
              } catch (Exception e) {
                // The login has already succeeded, so a tracking or role failure is only printed.
                e.printStackTrace();
              }
            } else if (state == 0){
              LogUtil.i(TAG, jsonObj.getString("message"));
              // On state 0 the server's message is logged and passed to the game; a reply without
              // a message key falls to the catch below.
              gameLoginCallback.onFailture(0,jsonObj.getString("message"));
            }
          } catch (Exception e) {
            LogUtil.i(TAG, "交互登录失败");
            // A reply that isn't JSON, or lacks a required key, lands here.
            gameLoginCallback.onFailture(0,"交互登录失败");
          }

        } else {
          LogUtil.i(TAG, "交互登录失败");
          gameLoginCallback.onFailture(0,"交互登录失败");
        }
      }
    });


  }

  /**
   * Logs the order fields on one line with no separator between pairs, for example
   * 'orderId':'A1''orderAmount':'6.00' and so on.
   */
  private void dumpOrderInfo(OrderInfo orderInfo){
    if(orderInfo!=null){
      StringBuilder sb = new StringBuilder();
      sb.append(String.format("'orderId':'%s'",orderInfo.getOrderId()));
      sb.append(String.format("'orderAmount':'%s'",orderInfo.getOrderAmount()));
      sb.append(String.format("'payWay':'%s'",orderInfo.getPayWay()));
      sb.append(String.format("'payWayName':'%s'",orderInfo.getPayWayName()));
      LogUtil.i(TAG, "callback orderInfo = "+sb);
    }
  }

  // 向UC上报角色数据
  @Override
  public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {
    LogUtil.i(TAG, "--------submitRoleInfo--------------");
    // Values reach the SDK unchanged; roleLevel and roleCTime stay long.
    SDKParams params = new SDKParams();
    params.put("roleId", roleId);// 角色ID
    params.put("roleName", roleName);// 角色名称
    params.put("roleLevel", roleLevel);// 角色等级
    params.put("roleCTime", roleCTime);// 用户角色创建时间
    params.put("zoneId", zoneId);// 区服ID
    params.put("zoneName", zoneName);// 区服名称
    try {
      // The report uses initActivity whatever activity the game is on; SDK exceptions are only
      // printed, so the caller learns nothing of a failed report.
      UCGameSdk.defaultSdk().submitRoleData(initActivity, params);
    } catch (AliNotInitException e) {
      e.printStackTrace();
    } catch (AliLackActivityException e) {
      e.printStackTrace();
    }
  }

  /**
   * Only logs; resultCallBack is never called.
   */
  public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney, String goodsId, String goodsName, int goodsNumber, String object, SdkResultCallBack resultCallBack) {
    LogUtil.i(TAG, "-------gameBuyGoods---------");
  }

  /**
   * The map form only logs; role data reaches UC only through the six-argument overload.
   */
  @Override
  public void submitRoleInfo(HashMap hashMap) {
    LogUtil.i(TAG, "-------submitRoleInfo---------");
  }
}
