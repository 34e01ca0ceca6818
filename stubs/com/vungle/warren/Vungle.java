/*
 * Stand-in for the Vungle ad SDK, which can't be had here: init succeeds with a non-empty app id,
 * a non-empty placement loads, and a loaded placement starts and ends when played.
 */
package com.vungle.warren;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    private static final Set<String> loadedPlacements = new HashSet<>();

    /**
     * Ignores the context and calls back at once, unlike the real SDK, which initialises
     * asynchronously.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        if (TextUtils.isEmpty(appId)) {
            callback.onError(new IllegalArgumentException("app id is empty"));
        } else {
            callback.onSuccess();
        }
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (TextUtils.isEmpty(placementId)) {
            callback.onError(placementId, new IllegalArgumentException("placement id is empty"));
            return;
        }
        loadedPlacements.add(placementId);
        callback.onAdLoad(placementId);
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    /**
     * Ignores adConfig, shows nothing and always ends as completed and not clicked.
     */
    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        if (!loadedPlacements.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("no ad loaded"));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
