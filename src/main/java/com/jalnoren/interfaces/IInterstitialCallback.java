/*
 * Events a plug-in reports back, each naming its platform; sendUmAdKey also carries a status text.
 */
package com.jalnoren.interfaces;

/**
 * 描述：插屏广告平台的结果回调
 */
public interface IInterstitialCallback {

    void sendUmAdKey(String platform, String status);

    void loadSuccess(String platform);

    void loadFailure(String platform);

    void sendUmShowCb(String platform);

    void sendUmClickCb(String platform);
}
