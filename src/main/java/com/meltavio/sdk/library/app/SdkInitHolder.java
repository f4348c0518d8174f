package com.meltavio.sdk.library.app;

/**
 * Holds the SdkInit that posted a WaitDialogDismisser.
 */
class SdkInitHolder {
    final SdkInit sdkInit;

    SdkInitHolder(SdkInit sdkInit) {
        this.sdkInit = sdkInit;
    }
}
