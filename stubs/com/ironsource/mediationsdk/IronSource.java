/*
 * Stand-in for the IronSource ad SDK, which can't be had here: a load succeeds when the app key
 * given to init is not empty, and a loaded interstitial opens, shows and closes when asked.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL }

    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        ready = false;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    public static void loadInterstitial() {
        if (TextUtils.isEmpty(appKey)) {
            listener.onInterstitialAdLoadFailed(new IronSourceError(501, "app key is empty"));
            return;
        }
        ready = true;
        listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    /**
     * Open, show and close all fire at once here, whereas IronSource's SDK reports the ad closed
     * only after the user dismisses it.
     */
    public static void showInterstitial() {
        if (!ready) {
            listener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial loaded"));
            return;
        }
        ready = false;
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }
}
