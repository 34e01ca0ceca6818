/*
 * Stand-in for the Vungle ad SDK's load callback, which can't be had here.
 */
package com.vungle.warren;

public interface LoadAdCallback {

    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
