package com.meltavio.mutisdk.library.log;

import android.util.Log;

/**
 * The SDK's one logging body; LogUtil and SdkLog hand on to it.
 */
public class Logger {
    /**
     * Set from the isDebug setting; nothing is logged while it is false.
     */
    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
