/*
 * Handles the tourist-login reply on the handler's thread. It closes SdkInit's wait dialog,
 * reports a network failure for a what of -1, and parses the JSON reply for a what of 1. State 1
 * saves the user id and token, records tracking events and passes a bundle to
 * showChangeAccountPopWhenOnlyTouristLogin. State 0 or any parse error reports failure with code
 * 0; isNotShowChangeAccountPopWhenAutoLogin is never touched here.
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

class TouristLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;
    private final Context context;

    TouristLoginHandler(SdkInit sdkInit, SdkResultCallBack callback, Context context) {
        this.sdkInit = sdkInit;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialog is closed for every message, which also silences TimeoutThread and
        // UiTimeoutThread, since they act only while it is showing.
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.dismiss();
        }
        if (msg.what == -1 && callback != null) {
            SdkLog.log("SdkInit", "网络异常，请稍候再试");
            callback.onFailture(0, "网络异常，请稍候再试");
        }
        switch (msg.what) {
            case 1:
                try {
                    // A null msg.obj throws here and ends up in the catch as a login failure.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    SdkLog.log("SdkInit", "state=" + obj.optInt("state"));
                    // Missing "state" or "msg" keys throw JSONException. optInt above gives 0 for
                    // a missing key and only feeds the log.
                    int state = obj.getInt("state");
                    String serverMsg = obj.getString("msg");
                    if (state == 1) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        // hasBindMobile is read only as a check: a missing or non-numeric value
                        // throws, and the whole login is reported as failed.
                        jsonObject.getInt("hasBindMobile");

                        String userid = jsonObject.getString("userid");
                        String username = jsonObject.getString("username");
                        String token = jsonObject.getString("token");
                        final String hasRegistered = jsonObject.getString("hasRegistered");
                        SdkConfigStore.setUserId(context, userid);
                        // The id and token are saved before the callback check, so they persist
                        // even when no callback was given.
                        SdkConfigStore.setToken(context, token);
                        // "0" records account creation and then login. "1" records only login.
                        // Other values record nothing, and the login continues.
                        if (hasRegistered.equals("0")) {
                            SdkLog.log("SdkInit", "游客这个账号没有注册过");
                            DCTrackingPoint.createAccount(userid);
                            DCTrackingPoint.login(userid);
                        } else if (hasRegistered.equals("1")) {
                            SdkLog.log("SdkInit", "游客这个账号已经注册过");
                            DCTrackingPoint.login(userid);
                        }

                        if (callback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userid", userid);
                            bundle.putString("appId", SdkConfigStore.getAppId(context));
                            bundle.putString("token", token);
                            bundle.putString("username", username);
                            sdkInit.showChangeAccountPopWhenOnlyTouristLogin(context, username, bundle, callback);
                        }


                    } else if (state == 0) {
                        if (callback != null) {
                            SdkLog.log("SdkInit", serverMsg);
                            callback.onFailture(0, serverMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        SdkLog.log("SdkInit", "-----游客登录出现异常------");
                        callback.onFailture(0, "登录失败，请重试。");
                    }
                }
                break;
            default:
                // A what other than 1 or -1 only closes the wait dialog.
                break;
        }
    }
}
