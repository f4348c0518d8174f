/*
 * ResultListener that only writes a log line under the "SdkInit" tag for each outcome. It forwards
 * nothing and changes no state.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.SdkLog;

class LogCallbackListener implements ResultListener {
    final SdkInit sdkInit;

    LogCallbackListener(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }

    @Override
    public void onSuccess() {
        SdkLog.log("SdkInit", "onSuccess: ");
    }

    @Override
    public void onFailure() {
        SdkLog.log("SdkInit", "onFailure: ");
    }
}
