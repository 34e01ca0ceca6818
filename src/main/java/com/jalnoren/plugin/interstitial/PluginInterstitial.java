/*
 * Plugin entry point that forwards its calls to the InterstitialManager singleton. onCreate must
 * run first, because it calls InterstitialManager.init() before any getInstance() use. showNative
 * asks the manager to show only while the network is active, and returns whether it did.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

public class PluginInterstitial extends BasePlugin implements IInterstitialTest, INative {
    @Override
    public void onCreate() {
        LogUtil.t("vungle");
        InterstitialManager.init();
        InterstitialManager.getInstance().onCreate();
    }

    @Override
    public boolean showNative() {
        if (NetUtil.isNetActive()) {
            LogUtil.t("Interstitial showNative");
            InterstitialManager.getInstance().showNative();
            return true;
        }
        return false;
    }

    @Override
    public void initAll() {
        InterstitialManager.getInstance().initAll();
    }
}
