/*
 * Stand-in for the Vungle ad SDK's init callback, which can't be had here.
 */
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
