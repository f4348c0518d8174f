/*
 * Runs on the UI thread after PopupDelayRunnable's 1200 ms wait. It closes the popup, sets
 * isNotShowChangeAccountPopWhenAutoLogin on the SdkInit reached through the delay runnable, then
 * calls gameLogin with the stored context, login type and callback.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.widget.PopupWindow;

class AutoLoginRunnable implements Runnable {
    final PopupDelayRunnable delayRunnable;
    private final PopupWindow window;
    private final Context context;
    private final int loginType;
    private final SdkResultCallBack callback;

    AutoLoginRunnable(PopupDelayRunnable delayRunnable, PopupWindow window, Context context, int loginType, SdkResultCallBack callback) {
        this.delayRunnable = delayRunnable;
        this.window = window;
        this.context = context;
        this.loginType = loginType;
        this.callback = callback;
    }

    @Override
    public void run() {
        window.dismiss();
        // The flag is set before gameLogin, so it is already true when that call runs.
        delayRunnable.sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
        delayRunnable.sdkInit.gameLogin(context, loginType, callback);
    }
}
