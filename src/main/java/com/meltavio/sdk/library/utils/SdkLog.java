/*
 * Passes a tagged message to Logger.info as this package's single logging call.
 */
package com.meltavio.sdk.library.utils;

import com.meltavio.mutisdk.library.log.Logger;

public class SdkLog {
    public static void log(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
