/*
 * Runs off the UI thread: it waits 1200 ms while the popup stays on screen. It then posts
 * AutoLoginRunnable to the activity's UI thread, which dismisses the popup and starts gameLogin.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

class PopupDelayRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow window;
    private final Activity activity;
    private final Context context;
    private final int loginType;
    private final SdkResultCallBack callback;

    PopupDelayRunnable(SdkInit sdkInit, PopupWindow window, Activity activity, Context context, int loginType, SdkResultCallBack callback) {
        this.sdkInit = sdkInit;
        this.window = window;
        this.activity = activity;
        this.context = context;
        this.loginType = loginType;
        this.callback = callback;
    }

    public void run() {
        try {
            // This sleeps the calling thread, so the runnable must be started on a worker thread;
            // on the UI thread it would freeze the screen for 1200 ms.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the auto-login still goes ahead.
            e.printStackTrace();
        }
        // A null window skips the login entirely.
        if (window != null) {
            activity.runOnUiThread(new AutoLoginRunnable(this, window, context, loginType, callback));
        }
    }
}
