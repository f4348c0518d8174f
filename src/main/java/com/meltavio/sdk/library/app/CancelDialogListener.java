/*
 * Dialog button handler that closes the dialog and records the answer with the stored context. It
 * pairs with OpenSettingsDialogListener, which records the same value after opening the app's
 * system details page.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;

import com.meltavio.sdk.library.utils.SdkConfigStore;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    CancelDialogListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    /**
     * Same SdkConfigStore.setPermissionAnswered(context, 1) call as the settings button, but no
     * screen is opened.
     */
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        SdkConfigStore.setPermissionAnswered(context, 1);
    }
}
