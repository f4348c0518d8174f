/*
 * Process-wide facade the game calls: a lazily created singleton that holds one SdkInit. It
 * forwards login, account change, exit, share, pay, listener setup and activity lifecycle calls to
 * that SdkInit. gameInit must run first; until then the guarded forwarders do nothing, and
 * gameShare, the lifecycle hooks, onNewIntent and onActivityResult throw NullPointerException.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltavio.sdk.library.utils.SdkConfigStore;

import java.util.HashMap;

public class SdkHandler {
    /**
     * It is volatile for double-checked locking; without that, another thread could see a
     * reference to an instance that is not fully constructed.
     */
    private static volatile SdkHandler instance = null;
    private SdkInit sdkInit;

    private SdkHandler() {
    }

    public static SdkHandler getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    private void setDebug(boolean debug) {
        sdkInit.setDebug(debug);
    }


    public void gameInit(Context context, String appId, String appSecret, SdkResultCallBack callback) {
        // Each call replaces the held SdkInit with a new one built from these arguments.
        sdkInit = new SdkInit(context, appId, appSecret, callback);
    }


    /**
     * 退出账号
     */
    public void changeAcount(Context context, SdkResultCallBack callback) {
        if (sdkInit != null) {
            sdkInit.changeAcount(context, callback);
        }
    }

    public void showExitDialog(Context context, SdkResultCallBack callback) {
        if (sdkInit != null) {
            // The exit dialog is shown only when SdkConfigStore.getHelpPageState returns 0; any other
            // value does nothing.
            if (SdkConfigStore.getHelpPageState(context) == 0) {
                sdkInit.showExitDialog(context, callback);
            }
        }
    }


    public void gameLogin(Context context, int loginType, SdkResultCallBack callback) {
        if (sdkInit != null) {
            sdkInit.gameLogin(context, loginType, callback);
        }
    }


    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack callback) {

        // This has no null check, unlike the login and pay forwarders, so calling it before
        // gameInit throws.
        sdkInit.gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, callback);
    }


    private void creatRoleInfo(HashMap<String, String> roleDatas) {
    }

    private void upgradeRoleInfo(HashMap<String, String> roleDatas) {
    }


    public void gamePay(Context context, String number, double amount, String productid, String productname, String productdesc, int serverid, SdkResultCallBack callback) {
        if (sdkInit != null) {
            sdkInit.gamePay(context, number, amount, productid, productname, productdesc, serverid, callback);
        }
    }


    public void onResume() {
        // The lifecycle forwarders are unguarded, so gameInit must run before the first onStart or
        // onResume reaches them.
        sdkInit.onResume();
    }

    public void onPause() {
        sdkInit.onPause();
    }

    public void onStop() {
        sdkInit.onStop();
    }

    public void onDestroy() {
        sdkInit.onDestroy();
    }

    public void onStart() {
        sdkInit.onStart();
    }

    public void onRestart() {
        sdkInit.onRestart();
    }


    public void setSwitchAccountListener(SdkResultCallBack callback) {
        // Before gameInit the listener is dropped; it is not kept for later.
        if (sdkInit != null)
            sdkInit.setSwitchAccountListener(callback);
    }

    public void setBackToGameLoginListener(SdkResultCallBack callback) {
        if (sdkInit != null)
            sdkInit.setBackToGameLoginListener(callback);
    }

    public void onNewIntent(Intent intent) {
        sdkInit.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdkInit.onActivityResult(requestCode, resultCode, data);
    }

    public void submitRoleInfo(HashMap<String, String> roleDatas) {
    }


}
