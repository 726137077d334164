/*
 * Keeps an in-memory last-ad time that screens read and set, and on start installs a default
 * handler so that any uncaught exception opens CrashLogActivity with the throwable under the extra
 * "e" and then kills the process.
 */
package com.dorvivio.android.font.pal.light;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

/**
 * Keeps the time of the last displayed ad and sends any uncaught exception to CrashLogActivity.
 */
public class MyApp extends Application {

    private long lastAdTime;

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Intent intent = new Intent(MyApp.this, CrashLogActivity.class);
                intent.putExtra("e", e);
                // This flag is needed because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Process.killProcess(Process.myPid());
            }
        });
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    public void setLastAdTime(long lastAdTime) {
        this.lastAdTime = lastAdTime;
    }
}
