/*
 * Ten-second watchdog like TimeoutThread, but it sends the failure through BusyFailureRunnable on
 * the activity's UI thread. BusyFailureRunnable also clears
 * isNotShowChangeAccountPopWhenAutoLogin. The context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

class UiTimeoutThread extends Thread {
    final SdkInit sdkInit;
    private final Context context;
    private final SdkResultCallBack callback;

    UiTimeoutThread(SdkInit sdkInit, Context context, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.context = context;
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
        if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
            // The dismiss happens on this background thread, before the failure is posted.
            sdkInit.waitDialog.dismiss();
            ((Activity) context).runOnUiThread(new BusyFailureRunnable(this, callback));
        }
    }
}
