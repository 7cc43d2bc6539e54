package com.obvimex.www;

import android.app.Application;

import com.obvimex.www.manager.SPManager;

/**
 * The app's start: initialises what the code reaches through singletons that take no Context.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SPManager.init(this);
    }
}
