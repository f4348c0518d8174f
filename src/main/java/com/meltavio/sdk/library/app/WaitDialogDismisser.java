/*
 * Runnable that closes SdkInit's wait dialog, reached through the SdkInitHolder, if the dialog
 * exists and is showing. Otherwise it does nothing.
 */
package com.meltavio.sdk.library.app;

class WaitDialogDismisser implements Runnable {
    final SdkInitHolder holder;

    WaitDialogDismisser(SdkInitHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.sdkInit.waitDialog != null && holder.sdkInit.waitDialog.isShowing()) {
            holder.sdkInit.waitDialog.dismiss();
        }
    }
}
