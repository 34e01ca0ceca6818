/*
 * Adapts the Unity Ads SDK to the IInterstitial contract. init picks a game id, initialises the
 * SDK with a listener and arms an 8-second timeout. The listener's ready and error events and the
 * timeout race to report a single load result, guarded by the shared loadNotified flag that init
 * resets. show and isLoaded go straight to the static UnityAds API.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * 描述：Unity Ads SDK的插件，下载广告全屏视频
 */
public class PluginUnityAds extends BasePlugin implements IInterstitial {

    /**
     * 广告平台名称
     */
    private static final String PLATFORM_NAME = "UnityAds";
    /**
     * 广告加载结果回调
     */
    private IInterstitialCallback callback;
    /**
     * 广告内容加载结果是否发送
     */
    private boolean loadNotified = false;

    @Override
    public boolean check() {
        // Only the manifest game id decides availability.
        return !TextUtils.isEmpty(getGameId());
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String appId, String appKey) {
        this.callback = callback;
        // 重置加载广告回调flag,防止再次加载不回调
        loadNotified = false;

        LogUtil.inter("UnityAds init");
        // Only appId is examined; an empty one is replaced by the manifest game id, and appKey and
        // adType are not read.
        if (TextUtils.isEmpty(appId)) {
            appId = getGameId();
            callback.sendUmAdKey(PLATFORM_NAME, "key为空");
        } else {
            callback.sendUmAdKey(PLATFORM_NAME, "正常");
        }
        initAds(appId);
        scheduleLoadTimeout();
    }

    /**
     * 8秒后仍未回调加载结果时，按当前是否可播放发送结果
     */
    private void scheduleLoadTimeout() {
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                // For example, if no ready or error event arrives within 8000 ms, isReady() true
                // gives loadSuccess and isReady() false gives loadFailure; if an event has already
                // reported, nothing more is sent.
                if (isLoaded()) {
                    if (!loadNotified && callback != null) {
                        loadNotified = true;
                        callback.loadSuccess(PLATFORM_NAME);
                    }
                    return;
                }

                if (loadNotified) {
                    return;
                }

                // The flag is set even when callback is null, so a later listener event cannot
                // report after the timeout has decided.
                loadNotified = true;
                if (callback != null) {
                    callback.loadFailure(PLATFORM_NAME);
                }
            }
        }, 8000);
    }

    /**
     * 初始化SDK
     *
     * @param gameId 游戏ID
     */
    private void initAds(String gameId) {
        UnityAds.initialize(App.get().mainActivity, gameId, new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsReady:" + placementId);
                // Ready fires per placement, and the flag keeps repeated ready events from sending
                // more than one loadSuccess.
                if (!loadNotified && callback != null) {
                    callback.loadSuccess(PLATFORM_NAME);
                    loadNotified = true;
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                LogUtil.inter("UnityAds onUnityAdsStart:" + placementId);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                LogUtil.inter("UnityAds onUnityAdsFinish:" + placementId);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                LogUtil.inter("UnityAds onUnityAdsError:" + message);
                // Errors after a reported result are only logged.
                if (!loadNotified && callback != null) {
                    callback.loadFailure(PLATFORM_NAME);
                    loadNotified = true;
                }
            }
        });
    }

    @Override
    public void show(String placement) {
        UnityAds.show(App.get().mainActivity);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is asked of the SDK as a whole, not of a particular placement.
        return UnityAds.isReady();
    }

    /**
     * 获取AndroidManifest.xml 里的应用ID meta-data节点value
     *
     * @return 游戏ID
     */
    private String getGameId() {
        return ManifestUtil.getValueWithSubString("A38");
    }
}
