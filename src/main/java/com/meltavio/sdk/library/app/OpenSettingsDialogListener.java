/*
 * Dialog button handler that opens the system application details page for this app. It then
 * closes the dialog and records the answer; for a package named com.example.game the URI is
 * "package:com.example.game".
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meltavio.sdk.library.utils.SdkConfigStore;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    OpenSettingsDialogListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        // The activity is launched before the dialog is dismissed and the answer recorded. An
        // exception from startActivity therefore leaves the dialog open and nothing recorded.
        context.startActivity(intent);
        dialog.dismiss();
        // Passes 1 to SdkConfigStore.setPermissionAnswered, as CancelDialogListener does, so both
        // buttons end the same way.
        SdkConfigStore.setPermissionAnswered(context, 1);
    }
}
