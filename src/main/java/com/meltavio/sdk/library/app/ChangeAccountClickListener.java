/*
 * Click handler that only raises isUserClickChangeAccountWhenOnlyTouristPopShow on SdkInit.
 * PopupResultRunnable reads that flag after the 1200 ms popup wait.
 */
package com.meltavio.sdk.library.app;

import android.view.View;

class ChangeAccountClickListener implements View.OnClickListener {
    final SdkInit sdkInit;

    ChangeAccountClickListener(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void onClick(View v) {
        sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = true;
    }
}
