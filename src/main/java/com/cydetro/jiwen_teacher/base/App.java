/*
 * Stores itself in a static field at creation, so getInstance returns the application object from
 * then on. Also passes the token read through SPUtil to ABCLiveSDK before any screen starts.
 */
package com.cydetro.jiwen_teacher.base;

import android.app.Application;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.util.SPUtil;

/**
 * The application: keeps the one instance for code that needs a Context outside any screen, and
 * starts the live SDK with the saved token.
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
        ABCLiveSDK.getInstance(this).initToken(SPUtil.getBSToken());
    }
}
