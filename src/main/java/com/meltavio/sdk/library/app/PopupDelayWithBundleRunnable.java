/*
 * Background step of the tourist-login popup. After a 1200 ms sleep it posts PopupResultRunnable
 * to the activity's UI thread, which dismisses the popup. That runnable then either delivers the
 * bundle to onSuccess or, if change account was tapped meanwhile, returns to the game login.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

class PopupDelayWithBundleRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow window;
    private final Activity activity;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;

    PopupDelayWithBundleRunnable(SdkInit sdkInit, PopupWindow window, Activity activity, Context context, SdkResultCallBack callback, Bundle bundle) {
        this.sdkInit = sdkInit;
        this.window = window;
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        this.bundle = bundle;
    }

    public void run() {
        try {
            // The sleep blocks the calling thread, so this must run on a worker thread.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the result is still posted.
            e.printStackTrace();
        }
        // With a null window nothing is posted, so the callback never hears a result.
        if (window != null) {
            activity.runOnUiThread(new PopupResultRunnable(this, window, context, callback, bundle));
        }
    }
}
