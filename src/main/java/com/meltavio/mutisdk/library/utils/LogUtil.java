/*
 * Hands info logs to Logger, which drops them unless enabled.
 */
package com.meltavio.mutisdk.library.utils;

import com.meltavio.mutisdk.library.log.Logger;

public class LogUtil {
    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}
