/*
 * Stand-in for the Mintegral ad SDK's reward video handler, which can't be had here: a non-empty
 * unit id loads, and a loaded video shows and closes when asked.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.text.TextUtils;

public class MTGRewardVideoHandler {

    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once on the calling thread, unlike the real SDK, which loads over the network
     * and answers later.
     */
    public void load() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onVideoLoadFail("unit id is empty");
            return;
        }
        ready = true;
        listener.onLoadSuccess(unitId);
        listener.onVideoLoadSuccess(unitId);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId) {
        if (!ready) {
            listener.onShowFail("no video loaded");
            return;
        }
        ready = false;
        listener.onAdShow();
        // Always reports a completed view with reward amount 0, whatever the placement is set up
        // to give.
        listener.onAdClose(true, rewardId, 0);
    }
}
