/*
 * Stand-in for DataEye tracking, which is not served: the members the SDK calls, keeping what it
 * was told.
 */
package com.dataeye.tracking.sdk.trackingAPI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DCTrackingPoint {
    public static final List<String> createdAccounts = new CopyOnWriteArrayList<String>();
    public static final List<String> logins = new CopyOnWriteArrayList<String>();

    public static void createAccount(String accountId) {
        createdAccounts.add(accountId);
    }

    public static void login(String accountId) {
        logins.add(accountId);
    }
}
