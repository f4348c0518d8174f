package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.utils.SdkConfigStore;

class PopupResultRunnable implements Runnable {
    final PopupDelayWithBundleRunnable delayRunnable;
    private final PopupWindow window;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;

    PopupResultRunnable(PopupDelayWithBundleRunnable delayRunnable, PopupWindow window, Context context, SdkResultCallBack callback, Bundle bundle) {
        this.delayRunnable = delayRunnable;
        this.window = window;
        this.context = context;
        this.callback = callback;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        window.dismiss();
        // A change-account tap during the 1200 ms wait suppresses onSuccess and sends the player back to
        // the game's login; the flag is reset for the next popup.
        if (delayRunnable.sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
            SdkConfigStore.setToken(context, "");
            delayRunnable.sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = false;
            delayRunnable.sdkInit.backToGameLogin();
        } else {
            // callback is called without a null check, so it must be non-null.
            callback.onSuccess(bundle);
        }
    }
}
