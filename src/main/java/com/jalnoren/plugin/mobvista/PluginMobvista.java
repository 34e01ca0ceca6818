/*
 * Adapts the Mintegral reward-video SDK to the IInterstitial contract. init checks the ad type and
 * keys, then on a posted task initialises the SDK and builds and loads a reward-video handler. The
 * handler's listener reports load results and show and click events to the stored callback. init
 * and the listener share the callback and the loadNotified flag, so at most one load result is
 * sent per init call. show and isLoaded both act on the handler, which exists only after the
 * posted init task has run.
 */
package com.jalnoren.plugin.mobvista;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

/**
 * 描述：Mobvista SDK的插件，下载广告全屏视频
 */
public class PluginMobvista extends BasePlugin implements IInterstitial {

    /**
     * 广告平台名称
     */
    private static final String PLATFORM_NAME = "Mobvista";
    /**
     * TAG
     */
    private static final String TAG = "Test_Mobvista";
    /**
     * 广告加载结果回调
     */
    private IInterstitialCallback callback;
    /**
     * 广告内容加载结果是否发送
     */
    private boolean loadNotified = false;

    /**
     * 用以显示全屏广告
     */
    private MTGRewardVideoHandler rewardVideoHandler;

    @Override
    public boolean check() {
        // Both manifest values must be non-empty; the arguments later passed to init are not
        // consulted here.
        return !TextUtils.isEmpty(getAppKey()) && !TextUtils.isEmpty(getAppId());
    }

    @Override
    public void init(IInterstitialCallback callback, String adType, String appId, String appKey) {
        this.callback = callback;
        // 重置加载广告回调flag,防止再次加载不回调
        loadNotified = false;

        LogUtil.inter("Mobvista:init");
        // 如果插屏广告类型不是全屏，则不继续初始化，返回
        if (!TextUtils.equals("4", adType)) {
            // Any type other than "4" ends init here with a failure report, so no SDK work is
            // scheduled and rewardVideoHandler stays as it was.
            callback.sendUmAdKey(PLATFORM_NAME, "无对应广告类型:" + adType);
            callback.loadFailure(PLATFORM_NAME);
            return;
        }
        // 判断传过来的APPID、APPKEY是否为空
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            appId = getAppId();
            appKey = getAppKey();
            callback.sendUmAdKey(PLATFORM_NAME, "key为空");
        } else {
            callback.sendUmAdKey(PLATFORM_NAME, "正常");
        }
        final String appIdStr = appId;
        final String appKeyStr = appKey;
        // SDK init and handler creation share one posted task so that the SDK is initialised
        // before the handler is built on it.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                initSdk(appIdStr, appKeyStr);
                initRewardVideo(appKeyStr);
            }
        });
    }

    /**
     * 初始化SDK
     *
     * @param appId 应用ID
     * @param appKey 应用KEY
     */
    private void initSdk(String appId, String appKey) {
        final MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        sdk.init(sdk.getMTGConfigurationMap(appId, appKey), App.get());
    }

    /**
     * 初始化视频广告监听器
     *
     * @param uid 广告唯一标识
     */
    private void initRewardVideo(String uid) {
        Log.e(TAG, "initMvRewardVideoHanlder:");
        // The app key is passed as the handler's unit identifier, and the handler is tied to the
        // main activity held by App.
        rewardVideoHandler = new MTGRewardVideoHandler(App.get().mainActivity, uid);
        // The listener is attached before load() is called at the end of this method, so the first
        // load result reaches it.
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            /**
             * 广告加载回调
             */
            @Override
            public void onLoadSuccess(String placementId) {
                Log.e(TAG, "onLoadSuccess:" + Thread.currentThread());
                // onLoadSuccess, onVideoLoadSuccess and onVideoLoadFail all check and set
                // loadNotified, so only the first of them reaches the callback; for example,
                // onLoadSuccess followed by onVideoLoadSuccess yields a single loadSuccess.
                if (callback != null && !loadNotified) {
                    callback.loadSuccess(PLATFORM_NAME);
                    loadNotified = true;
                }
            }

            /**
             * 视频广告加载回调
             */
            @Override
            public void onVideoLoadSuccess(String placementId) {
                Log.e(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
                if (callback != null && !loadNotified) {
                    callback.loadSuccess(PLATFORM_NAME);
                    loadNotified = true;
                }
            }

            /**
             * 视频加载失败回调
             * @param errorMsg 错误信息
             */
            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + errorMsg);
                if (callback != null && !loadNotified) {
                    callback.loadFailure(PLATFORM_NAME);
                    loadNotified = true;
                }
            }

            /**
             * 视频广告展示失败回调
             * @param error 错误信息
             */
            @Override
            public void onShowFail(String error) {
                // Show failures are only logged; nothing is sent to the callback.
                Log.e(TAG, "onShowFail=" + error);
            }

            /**
             * 视频广告展示回调
             */
            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                // Show and click events are not gated by loadNotified, so each one is forwarded.
                if (callback != null) {
                    callback.sendUmShowCb(PLATFORM_NAME);
                }
            }

            /**
             * 视频广告关闭回调
             * @param isCompleteView 是否看完
             * @param rewardName 奖励名称
             * @param rewardAmount 奖励数量
             */
            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // Reward data is only logged; no reward is forwarded.
                Log.e(TAG, "onAdClose rewardinfo :" + "RewardName:" + rewardName + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);
            }

            /**
             * 视频广告点击回调
             */
            @Override
            public void onVideoAdClicked(String placementId) {
                Log.e(TAG, "onVideoAdClicked");
                if (callback != null) {
                    callback.sendUmClickCb(PLATFORM_NAME);
                }
            }
        });
        // 加载资源
        rewardVideoHandler.load();
    }

    @Override
    public void show(final String placement) {
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                rewardVideoHandler.show(placement);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Returns false until the posted init task has created the handler; after that it defers
        // to the SDK's readiness.
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    /**
     * 获取APPID
     *
     * @return APP_ID
     */
    private String getAppId() {
        return ManifestUtil.getValueWithSubString("A22");
    }

    /**
     * 获取APPKEY
     *
     * @return KEY
     */
    private String getAppKey() {
        return ManifestUtil.getValueWithSubString("A23");
    }
}
