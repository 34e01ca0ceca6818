/*
 * Test helper that replaces the Robolectric package's meta-data with ad keys, each written as a
 * code followed by the value that ManifestUtil.getValueWithSubString returns.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.jalnoren.app.App;

/**
 * Puts the ad networks' keys into the app's meta-data, as a game's manifest holds them.
 */
public class GameKeys {

    public static void put() {
        Bundle metaData = new Bundle();
        metaData.putString("vungle_app_id", "A11vungle-app");
        metaData.putString("vungle_placement", "A12vungle-placement");
        metaData.putString("ironsource_app_key", "A13ironsource-key");
        // For example, getValueWithSubString("A22") on this entry returns "100001".
        metaData.putString("mintegral_app_id", "A22100001");
        metaData.putString("mintegral_app_key", "A23mintegral-unit");
        metaData.putString("unity_game_id", "A383000001");
        setMetaData(metaData);
    }

    /**
     * Replaces the app's meta-data.
     */
    public static void setMetaData(Bundle metaData) {
        App app = App.get();
        // Writes into Robolectric's package info, so ManifestUtil's later getApplicationInfo calls
        // see this Bundle; each call replaces the whole Bundle rather than merging into it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }
}
