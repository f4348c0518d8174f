package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * The MeltaVio SDK's answer to a game call: a result bundle, or a code and a message.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle bundle);

    void onFailture(int resultCode, String msg);
}
