/*
 * UiTimeoutThread posts this to the UI thread when its 10-second wait ends with the wait dialog
 * still showing. It clears isNotShowChangeAccountPopWhenAutoLogin, then reports a busy failure
 * with code 0 if a callback was given.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.SdkLog;

class BusyFailureRunnable implements Runnable {
    final UiTimeoutThread timeoutThread;
    private final SdkResultCallBack callback;

    BusyFailureRunnable(UiTimeoutThread timeoutThread, SdkResultCallBack callback) {
        this.timeoutThread = timeoutThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The flag is cleared even when the callback is null.
        timeoutThread.sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
        if (callback != null) {
            SdkLog.log("SdkInit", "系统繁忙，请稍后再试");
            callback.onFailture(0, "系统繁忙，请稍后再试");
        }
    }
}
