package com.dorvoro.stephenworldtravels.app;

import android.app.Application;

/**
 * The manifest's application class. It keeps its own instance so that static helpers such as
 * ConnectivityReceiver can reach a context.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }
}
