/*
 * UI-thread step that shows the popup anchored to the activity's root decor view, with top gravity
 * and zero offsets. It must be posted to the UI thread, because a PopupWindow can only be shown
 * from there.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

class ShowPopupAtTopRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow window;
    private final Activity activity;

    ShowPopupAtTopRunnable(SdkInit sdkInit, PopupWindow window, Activity activity) {
        this.sdkInit = sdkInit;
        this.window = window;
        this.activity = activity;
    }

    public void run() {
        window.showAtLocation(activity.getWindow().getDecorView().getRootView(), Gravity.TOP, 0, 0);
    }
}
