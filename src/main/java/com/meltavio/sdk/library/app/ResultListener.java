package com.meltavio.sdk.library.app;

/**
 * An outcome with no data, for SDK steps whose result stays inside the SDK.
 */
interface ResultListener {
    void onSuccess();

    void onFailure();
}
