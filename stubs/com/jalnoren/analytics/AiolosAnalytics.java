/*
 * Stand-in for the SDK's analytics service, which is outside code: it only logs the page that
 * became active.
 */
package com.jalnoren.analytics;

import android.util.Log;

public class AiolosAnalytics {

    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void viewActivating(String page) {
        Log.d("AiolosAnalytics", "viewActivating: " + page);
    }
}
