/*
 * Stand-in for the Unity Ads SDK, which can't be had here: an ad is ready when the game id given
 * to initialize is not empty, and a ready ad starts and finishes when shown.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener;
    private static boolean ready;

    /**
     * Answers at once, and only for the fixed placement "video", unlike Unity Ads, which fetches
     * ads in the background.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        ready = !TextUtils.isEmpty(gameId);
        if (ready) {
            listener.onUnityAdsReady(PLACEMENT);
        } else {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
        }
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Ignores the activity and shows nothing, always finishing COMPLETED.
     */
    public static void show(Activity activity) {
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad ready");
            return;
        }
        ready = false;
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
