/*
 * Application that stores itself in a static field when created, so get() hands it to the
 * utilities; get() returns null until onCreate has run.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;

/**
 * 描述：SDK的Application，游戏启动时由Android创建
 */
public class App extends Application {

    private static App instance;

    /**
     * 游戏的主Activity，由游戏设置
     */
    public Activity mainActivity;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
