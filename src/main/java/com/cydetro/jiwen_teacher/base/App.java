package com.cydetro.jiwen_teacher.base;

import android.app.Application;

/**
 * The application: keeps the one instance for code that needs a Context outside any screen.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
