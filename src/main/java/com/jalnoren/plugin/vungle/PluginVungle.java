/*
 * Adapts the Vungle SDK to the IInterstitial contract in stages. init checks the ad type and keys
 * and posts SDK initialisation. A successful init callback loads the placement and records it as
 * activePlacement. Init and load outcomes go through notifyLoadSuccess and notifyLoadFailure,
 * which report once per init call on the UI thread. The app id and placement id fall back to
 * manifest values that the getters cache in fields; show plays a placement, and isLoaded asks the
 * SDK about the placement last loaded.
 */
package com.jalnoren.plugin.vungle;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

/**
 * 描述：Vungle SDK的插件，下载广告全屏视频
 */
public class PluginVungle extends BasePlugin implements IInterstitial {

    /**
     * 广告平台名称
     */
    private static final String PLATFORM_NAME = "Vungle";

    /**
     * 广告加载结果回调
     */
    private IInterstitialCallback callback;

    /**
     * 广告内容加载结果是否发送
     */
    private boolean loadNotified = false;

    /**
     * Vungle全屏视频广告ID
     */
    private String placementId;

    /**
     * Vungle广告APP_ID
     */
    private String appId;

    /**
     * 当前加载的广告ID
     */
    private String activePlacement;

    @Override
    public boolean check() {
        // Any exception while reading the manifest values is treated as unavailable rather than
        // propagated.
        try {
            return !TextUtils.isEmpty(getAppId()) && !TextUtils.isEmpty(getPlacementId());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String appId, String placementId) {
        LogUtil.t("init vungle 6.3.12");
        this.callback = callback;

        // 重置加载广告回调flag
        loadNotified = false;

        // 如果插屏广告类型不是全屏，则不继续初始化，返回
        if (!TextUtils.equals("2", adType)) {
            // Only type "2" proceeds; anything else reports a failure immediately and schedules no
            // SDK work.
            callback.sendUmAdKey(PLATFORM_NAME, "无对应广告类型:" + adType);
            callback.loadFailure(PLATFORM_NAME);
            return;
        }

        // 判断传过来的appId、placementId是否为空
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            // The parameters shadow the fields of the same names, so these assignments change
            // locals, while the getters separately cache manifest values in the fields; if either
            // argument is empty, both are replaced.
            appId = getAppId();
            placementId = getPlacementId();
            callback.sendUmAdKey(PLATFORM_NAME, "key为空");
        } else {
            callback.sendUmAdKey(PLATFORM_NAME, "正常");
        }
        final String appIdStr = appId;
        final String placementIdStr = placementId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                initSdk(appIdStr, placementIdStr);
            }
        });
    }

    @Override
    public void show(String placementId) {
        // An empty placement argument falls back to the cached or manifest placement id.
        final String showPlacementId = TextUtils.isEmpty(placementId) ? getPlacementId() : placementId;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Playback events are only logged; none reach the callback.
                Vungle.playAd(showPlacementId, null, new PlayAdCallback() {
                    @Override
                    public void onAdStart(String placementId) {
                        LogUtil.t("vungle onAdStart");
                    }

                    @Override
                    public void onAdEnd(String placementId, boolean completed, boolean clicked) {
                        LogUtil.t("vungle onAdEnd");
                    }

                    @Override
                    public void onError(String placementId, Throwable throwable) {
                        LogUtil.t("vungle onError");
                    }
                });
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // activePlacement is set only in loadPlacement, so before a load has started this passes
        // null to the SDK.
        return Vungle.canPlayAd(activePlacement);
    }

    /**
     * 初始化SDK，成功后加载广告
     *
     * @param appId       应用ID
     * @param placementId 广告ID
     */
    private void initSdk(String appId, final String placementId) {
        Vungle.init(appId, App.get(), new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.t("vungle init onSuccess");
                // Loading starts only after init succeeds; an init error counts as a load failure.
                loadPlacement(placementId);
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.t("vungle init onError");
                notifyLoadFailure();
            }

            // Auto-cache availability is only logged and does not count as a load result.
            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                LogUtil.t("vungle init onAutoCacheAdAvailable");
            }
        });
    }

    /**
     * 加载广告
     *
     * @param placementId 广告ID
     */
    private void loadPlacement(String placementId) {
        // Recorded before loadAd so isLoaded checks this placement even while loading is still in
        // progress.
        activePlacement = placementId;
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                LogUtil.t("vungle load onAdLoad");
                notifyLoadSuccess();
            }

            @Override
            public void onError(String placementId, Throwable throwable) {
                LogUtil.t("vungle load onError");
                notifyLoadFailure();
            }
        });
    }

    /**
     * 通知加载成功
     */
    private void notifyLoadSuccess() {
        // The flag is set before posting, so a second event arriving before the posted runnable
        // runs is still dropped; for example, onAdLoad followed by a load onError sends only
        // loadSuccess.
        if (callback != null && !loadNotified) {
            loadNotified = true;
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadSuccess(PLATFORM_NAME);
                }
            });
        }
    }

    /**
     * 通知加载失败
     */
    private void notifyLoadFailure() {
        // Shares the flag with notifyLoadSuccess, so whichever runs first is the only result sent
        // for this init call.
        if (callback != null && !loadNotified) {
            loadNotified = true;
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.loadFailure(PLATFORM_NAME);
                }
            });
        }
    }

    /**
     * 获取全屏广告的ID
     *
     * @return Vungle广告ID
     */
    private String getPlacementId() {
        // The manifest is read only while the field is empty; once a non-empty value is cached, it
        // is reused.
        if (TextUtils.isEmpty(placementId)) {
            placementId = ManifestUtil.getValueWithSubString("A12");
        }
        return placementId;
    }

    /**
     * 获取APPID
     *
     * @return 应用唯一标识
     */
    private String getAppId() {
        // Same caching rule as getPlacementId, applied to the appId field.
        if (TextUtils.isEmpty(appId)) {
            appId = ManifestUtil.getValueWithSubString("A11");
        }
        return appId;
    }
}
