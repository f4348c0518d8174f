/*
 * Handles the login reply message on the handler's thread. It first closes SdkInit's wait dialog,
 * then turns a what of -1 into a network failure and a what of 1 into a parse of the JSON reply.
 * State 1 saves the user id and token, records tracking events and hands a bundle to
 * showChangeAccountPopWhenOnlyTouristLogin. State 0 or a parse error clears
 * isNotShowChangeAccountPopWhenAutoLogin and reports failure with code 0.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.sdk.library.utils.SdkConfigStore;
import com.meltavio.sdk.library.utils.SdkLog;

import org.json.JSONObject;

/**
 * Same reply handling as TouristLoginHandler, but hasBindMobile 0 or 1 is also passed on to
 * SdkConfigStore.setNeedBindMobile.
 */
class LoginResultHandler extends Handler {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;
    private final Context context;

    LoginResultHandler(SdkInit sdkInit, SdkResultCallBack callback, Context context) {
        this.sdkInit = sdkInit;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is closed for every message, whatever its what value. TimeoutThread and
        // UiTimeoutThread act only while the dialog is showing, so after this they stay silent.
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.dismiss();
        }
        // A what of -1 with a null callback does nothing, and the flag is left as it was.
        if (msg.what == -1 && callback != null) {
            // A failed login clears the auto-login flag, so the next gameLogin shows the popup again.
            sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
            SdkLog.log("SdkInit", "网络异常，请稍候再试");
            callback.onFailture(0, "网络异常，请稍候再试");
        }
        if (msg.what == 1) {
            try {
                // A null msg.obj makes toString throw here; the catch below then reports it as a
                // login failure.
                JSONObject obj = new JSONObject(msg.obj.toString());
                SdkLog.log("SdkInit", "state=" + obj.optInt("state"));
                // getInt and getString throw JSONException when a key is missing, so a reply
                // without "msg" fails even with state 1. optInt above gives 0 for a missing key
                // and only feeds the log.
                int state = obj.getInt("state");
                String serverMsg = obj.getString("msg");
                // A state other than 0 or 1 reports nothing and leaves the flag unchanged.
                if (state == 1) {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    int hasBindMobile = jsonObject.getInt("hasBindMobile");
                    // 0 passes true and 1 passes false; any other value leaves
                    // SdkConfigStore.setNeedBindMobile uncalled.
                    if (hasBindMobile == 0) {
                        SdkConfigStore.setNeedBindMobile(context, true);
                    } else if (hasBindMobile == 1) {
                        SdkConfigStore.setNeedBindMobile(context, false);
                    }

                    String userid = jsonObject.getString("userid");
                    String username = jsonObject.getString("username");
                    String token = jsonObject.getString("token");
                    String hasRegistered = jsonObject.getString("hasRegistered");
                    // The id and token are saved before the callback check, so they persist even
                    // when no callback was given.
                    SdkConfigStore.setUserId(context, userid);
                    SdkConfigStore.setToken(context, token);
                    // "0" records account creation and then login. "1" records only login. Any
                    // other value records nothing, and the login still goes on.
                    if (hasRegistered.equals("0")) {
                        SdkLog.log("SdkInit", "游客这个账号没有注册过");
                        DCTrackingPoint.createAccount(userid);
                        DCTrackingPoint.login(userid);
                    } else if (hasRegistered.equals("1")) {
                        SdkLog.log("SdkInit", "游客这个账号已经注册过");
                        DCTrackingPoint.login(userid);
                    }

                    if (callback != null) {
                        // The bundle holds userid, the appId read from SdkConfigStore, token and
                        // username. It goes to showChangeAccountPopWhenOnlyTouristLogin, not
                        // straight to the callback.
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("appId", SdkConfigStore.getAppId(context));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        sdkInit.showChangeAccountPopWhenOnlyTouristLogin(context, username, bundle, callback);
                    }


                } else if (state == 0) {
                    // The flag is cleared even when the callback is null.
                    sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
                    if (callback != null) {
                        SdkLog.log("SdkInit", serverMsg);
                        callback.onFailture(0, serverMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
                if (callback != null) {
                    SdkLog.log("SdkInit", "-----游客登录出现异常------");
                    callback.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
