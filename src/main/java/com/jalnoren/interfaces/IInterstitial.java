/*
 * Interstitial contract used in this order: check, then init, then show once isLoaded is true.
 */
package com.jalnoren.interfaces;

/**
 * 描述：插屏广告平台插件
 */
public interface IInterstitial {

    boolean check();

    void init(IInterstitialCallback callback, String adType, String appId, String appKey);

    void show(String placement);

    boolean isLoaded();
}
