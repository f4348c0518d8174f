/*
 * Click handler that only closes the Dialog passed at construction. It makes no callback and
 * changes no state.
 */
package com.meltavio.sdk.library.app;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final Dialog dialog;

    DialogDismissListener(SdkInit sdkInit, Dialog dialog) {
        this.sdkInit = sdkInit;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
