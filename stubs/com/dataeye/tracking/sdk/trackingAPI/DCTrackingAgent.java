/*
 * Stand-in for DataEye tracking, which is not served: the members the SDK calls, keeping what it
 * was told.
 */
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;

import java.util.UUID;

public class DCTrackingAgent {
    public static String appId;
    public static String channelId;
    /**
     * True between resume and pause.
     */
    public static boolean resumed;
    private static String uid;

    public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
        DCTrackingAgent.appId = appId;
        DCTrackingAgent.channelId = channelId;
    }

    /**
     * This device's tracking id, made on the first call.
     */
    public static synchronized String getUID(Context context) {
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        return uid;
    }

    public static void resume(Context context) {
        resumed = true;
    }

    public static void pause(Context context) {
        resumed = false;
    }
}
