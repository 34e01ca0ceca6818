/*
 * Base Activity whose onCreate first locks the screen orientation, then runs five subclass hooks
 * in a fixed order: content view, data, views, listeners, load.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * 描述：Activity基类，onCreate按顺序调用各初始化步骤
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After this, rotating the device no longer turns this Activity.
        setScreenRotation();
        // The content view is set before initView, so findView calls in initView and in later
        // hooks can find the layout's views.
        setContentView(initContentView());
        initData();
        initView();
        initListener();
        load();
    }

    /**
     * 锁定当前的屏幕方向
     */
    protected void setScreenRotation() {
        // Only a landscape configuration gives landscape; portrait, square and undefined all lock
        // to portrait.
        setRequestedOrientation(isOrientationLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected boolean isOrientationLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected abstract View initContentView();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void load();
}
