/*
 * Application subclass whose onCreate stores the process's application context in a static field
 * and writes a log line.
 */
package com.meltavio.sdk.library.app;

import android.app.Application;
import android.content.Context;

import com.meltavio.sdk.library.utils.SdkLog;

public class GameApplication extends Application {
    private static final String TAG = "GameApplication";

    /**
     * Set in onCreate to the application context, not an activity, so it outlives any single
     * screen.
     */
    private static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        SdkLog.log(TAG, "onCreate: ");
    }

    public void active() {
    }
}
