/*
 * Connects the IronSource SDK's interstitial ads to the app's IInterstitial plugin interface. init
 * checks the ad type, resolves the app key with the manifest as a fallback, starts the SDK on the
 * app's main activity, then installs a listener and requests the first ad. The listener turns SDK
 * events into IInterstitialCallback calls and reports load success or failure only once per init,
 * through loadNotified. It also reloads after every close. show and isLoaded call the SDK
 * directly.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class PluginIronSource extends BasePlugin implements IInterstitial {
    /**
     * Tag passed with every callback report so the callback can tell which SDK sent it.
     */
    private static final String SDK_NAME = "IronSource";
    /**
     * Stored by init and read by the listener when each event arrives.
     */
    private IInterstitialCallback callback;
    /**
     * Reset by each init that gets ad type "2". The first ready or load-failed event sets it, so
     * later loads, including the reload after a close, report nothing to the callback.
     */
    private boolean loadNotified = false;
    @Override
    public boolean check() {
        try {
            String key = getAppKey();
            if(TextUtils.isEmpty(key)) {
                return false;
            }
        } catch (Exception e){
            return false;
        }
        return true;
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String key, String type) {
        this.callback = callback;
        // Only ad type "2" is supported. Any other type is reported and treated as an immediate
        // load failure, and the SDK is never started and loadNotified is not reset.
        if (!TextUtils.equals("2", adType)) {
            callback.sendUmAdKey(SDK_NAME, "无对应广告类型:" + adType);
            callback.loadFailure(SDK_NAME);
            return;
        }
        loadNotified = false;

        // An empty key argument is replaced by the manifest key, and the callback is told that the
        // fallback was used.
        if(TextUtils.isEmpty(key)) {
            key = getAppKey();
            callback.sendUmAdKey(SDK_NAME, "key为空");
        } else {
            callback.sendUmAdKey(SDK_NAME, "正常");
        }
        LogUtil.inter("IronSource init:" + key + "==" + type);
        // The SDK must be started before setupListener installs the listener and calls
        // loadInterstitial.
        initSdk(key);
        setupListener();
    }

    private void initSdk(String appKey) {
        // Needs App.get().mainActivity to be set when init runs.
        IronSource.init(App.get().mainActivity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
    }

    private String getAppKey() {
        return ManifestUtil.getValueWithSubString("A13");
    }

    private void setupListener() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * 缓存广告成功
             */
            @Override
            public void onInterstitialAdReady() {
                LogUtil.inter("IronSource onInterstitialAdReady");
                if(loadNotified) {
                    return;
                }
                loadNotified = true;
                if(callback != null) {
                    callback.loadSuccess(SDK_NAME);
                }
            }

            /**
             * 缓存广告失败
             * @param ironSourceError
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                LogUtil.inter("IronSource onInterstitialAdLoadFailed");
                if(loadNotified) {
                    return;
                }
                loadNotified = true;
                if(callback != null) {
                    callback.loadFailure(SDK_NAME);
                }
            }

            /**
             * 广告打开
             */
            @Override
            public void onInterstitialAdOpened() {
                LogUtil.inter("IronSource onInterstitialAdOpened");

            }

            /**
             * 广告关闭
             */
            @Override
            public void onInterstitialAdClosed() {
                LogUtil.inter("IronSource onInterstitialAdClosed");
                // Asks for the next ad after each close, so one is cached for the following show.
                // Because loadNotified is already set, its result never reaches the callback.
                IronSource.loadInterstitial();

            }

            /**
             * 播放广告成功
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                LogUtil.inter("IronSource onInterstitialAdShowSucceeded");
                if(callback != null) {
                    callback.sendUmShowCb(SDK_NAME);
                }
            }

            /**
             * 播放广告失败
             * @param ironSourceError
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                LogUtil.inter("IronSource onInterstitialAdShowFailed");
            }

            /**
             * 广告点击
             */
            @Override
            public void onInterstitialAdClicked() {
                LogUtil.inter("IronSource onInterstitialAdClicked");
                if(callback != null) {
                    callback.sendUmClickCb(SDK_NAME);
                }
            }
        });
        // The first load request comes after the listener is installed, so its ready or failed
        // event is seen.
        IronSource.loadInterstitial();
    }

    @Override
    public void show(String placement) {
        // The SDK show call is posted through UIUtil.postTaskSafely instead of running directly on
        // the caller's stack.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                IronSource.showInterstitial();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK directly and does not use the loadNotified flag.
        return IronSource.isInterstitialReady();
    }
}
