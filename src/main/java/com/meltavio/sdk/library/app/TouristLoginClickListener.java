/*
 * Button handler that starts the tourist login through SdkInit.doOtherSdkTouristLoginIsShowAlert
 * with the stored context and callback, then closes the dialog.
 */
package com.meltavio.sdk.library.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class TouristLoginClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Dialog dialog;

    TouristLoginClickListener(SdkInit sdkInit, Context context, SdkResultCallBack callback, Dialog dialog) {
        this.sdkInit = sdkInit;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        sdkInit.doOtherSdkTouristLoginIsShowAlert(context, callback);
        // The dismiss comes after the login call, so an exception from that call leaves the dialog
        // open.
        dialog.dismiss();
    }
}
