/*
 * Base plug-in whose onCreate does nothing unless a subclass overrides it.
 */
package com.jalnoren.base;

/**
 * 描述：所有插件的基类，游戏加载插件时调用onCreate
 */
public class BasePlugin {

    public void onCreate() {
    }
}
