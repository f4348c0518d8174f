package com.meltavio.sdk.library.app;

import android.content.Context;
import android.view.View;

import com.meltavio.sdk.library.utils.SdkConfigStore;

class ClearAccountClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    ClearAccountClickListener(SdkInit sdkInit, Context context) {
        this.sdkInit = sdkInit;
        this.context = context;
    }

    /**
     * Only passes an empty token to SdkConfigStore.setToken; nothing is dismissed or reported.
     */
    public void onClick(View v) {
        SdkConfigStore.setToken(context, "");
    }
}
