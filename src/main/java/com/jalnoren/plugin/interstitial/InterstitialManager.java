/*
 * Holds one interstitial plug-in per ad network. Insertion order is also show priority. Only
 * plug-ins whose check passes are initialised, and the first one reporting a loaded ad is shown.
 * init must run before getInstance returns anything but null, and onCreate must run before
 * showNative can find any plug-in. Results come back through one shared callback that only logs
 * under Jalnoren_inter.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.ironsource.PluginIronSource;
import com.jalnoren.plugin.mobvista.PluginMobvista;
import com.jalnoren.plugin.unityads.PluginUnityAds;
import com.jalnoren.plugin.vungle.PluginVungle;
import com.jalnoren.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述：管理各广告平台的插屏插件，展示第一个已加载的广告
 */
public class InterstitialManager {

    private static InterstitialManager instance;

    /**
     * 各平台插件及其支持的广告类型，按展示优先级排列
     */
    private final Map<IInterstitial, String> plugins = new LinkedHashMap<>();

    /**
     * 各平台的结果回调，只记录日志
     */
    private final IInterstitialCallback callback = new IInterstitialCallback() {
        @Override
        public void sendUmAdKey(String platform, String status) {
            LogUtil.inter(platform + " key:" + status);
        }

        @Override
        public void loadSuccess(String platform) {
            // Logs text such as "IronSource loadSuccess", which is what the tests search for.
            LogUtil.inter(platform + " loadSuccess");
        }

        @Override
        public void loadFailure(String platform) {
            LogUtil.inter(platform + " loadFailure");
        }

        @Override
        public void sendUmShowCb(String platform) {
            LogUtil.inter(platform + " show");
        }

        @Override
        public void sendUmClickCb(String platform) {
            LogUtil.inter(platform + " click");
        }
    };

    public static void init() {
        instance = new InterstitialManager();
    }

    public static InterstitialManager getInstance() {
        return instance;
    }

    public void onCreate() {
        // The value is the ad type passed to init: 2 for IronSource, UnityAds and Vungle, 4 for
        // Mobvista.
        plugins.put(new PluginIronSource(), "2");
        plugins.put(new PluginUnityAds(), "2");
        plugins.put(new PluginVungle(), "2");
        plugins.put(new PluginMobvista(), "4");
        initAll();
    }

    /**
     * 初始化所有配置了ID的平台，ID为空时由插件从Manifest读取
     */
    public void initAll() {
        for (Map.Entry<IInterstitial, String> entry : plugins.entrySet()) {
            IInterstitial plugin = entry.getKey();
            if (plugin.check()) {
                plugin.init(callback, entry.getValue(), "", "");
            } else {
                // Logs text such as "PluginIronSource skipped: no key", built from the class's
                // simple name.
                LogUtil.inter(plugin.getClass().getSimpleName() + " skipped: no key");
            }
        }
    }

    public void showNative() {
        for (IInterstitial plugin : plugins.keySet()) {
            if (plugin.isLoaded()) {
                // Stops at the first loaded plug-in, so at most one ad shows per call.
                plugin.show("");
                return;
            }
        }
        LogUtil.inter("no interstitial loaded");
    }
}
