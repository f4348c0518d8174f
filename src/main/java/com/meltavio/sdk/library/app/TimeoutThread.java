/*
 * Ten-second watchdog for a pending request. If SdkInit's wait dialog is still showing when it
 * wakes, it closes the dialog and reports a busy failure with code 0. If a reply handler has
 * already dismissed the dialog, this thread does nothing.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.SdkLog;

class TimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    TimeoutThread(SdkInit sdkInit, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This check, the dismiss and the failure call all run on this background thread, not the
        // UI thread.
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            sdkInit.waitDialog.dismiss();
            if (callback != null) {
                SdkLog.log("SdkInit", "系统繁忙，请稍后再试");
                callback.onFailture(0, "系统繁忙，请稍后再试");
            }
        }
    }
}
