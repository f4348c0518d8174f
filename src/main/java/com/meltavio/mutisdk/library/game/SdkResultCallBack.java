package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * The multi-channel layer's answer to a game call: a result bundle, or a code and a message.
 */
public interface SdkResultCallBack {
    void onSuccess(Bundle bundle);

    void onFailture(int resultCode, String msg);
}
