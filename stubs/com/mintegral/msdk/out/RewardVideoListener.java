/*
 * Stand-in for the Mintegral ad SDK's reward video listener, which can't be had here.
 */
package com.mintegral.msdk.out;

public interface RewardVideoListener {

    void onLoadSuccess(String placementId);

    void onVideoLoadSuccess(String placementId);

    void onVideoLoadFail(String errorMsg);

    void onShowFail(String error);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onVideoAdClicked(String placementId);
}
