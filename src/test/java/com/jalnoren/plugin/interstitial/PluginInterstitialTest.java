/*
 * Robolectric tests of the interstitial plug-ins. They load each network with keys from GameKeys
 * and check which network showNative uses. Events are read either from the reports list or from
 * the Jalnoren_inter log. Main-looper work is run with idle or idleFor before each assertion, so
 * posted callbacks have finished.
 */
package com.jalnoren.plugin.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnoren.GameKeys;
import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.ironsource.PluginIronSource;
import com.jalnoren.plugin.mobvista.PluginMobvista;
import com.jalnoren.plugin.unityads.PluginUnityAds;
import com.jalnoren.plugin.vungle.PluginVungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginInterstitialTest {

    /**
     * Every report a plug-in sends, as "method:platform[:status]".
     */
    private final List<String> reports = new ArrayList<>();
    /**
     * Records events instead of logging them, so tests that call a plug-in's init directly can
     * compare the exact event order.
     */
    private final IInterstitialCallback callback = new IInterstitialCallback() {
        @Override
        public void sendUmAdKey(String platform, String status) {
            reports.add("key:" + platform + ":" + status);
        }

        @Override
        public void loadSuccess(String platform) {
            reports.add("loadSuccess:" + platform);
        }

        @Override
        public void loadFailure(String platform) {
            reports.add("loadFailure:" + platform);
        }

        @Override
        public void sendUmShowCb(String platform) {
            reports.add("show:" + platform);
        }

        @Override
        public void sendUmClickCb(String platform) {
            reports.add("click:" + platform);
        }
    };

    @Before
    public void setUp() {
        // Each test gets a freshly set-up plain Activity as the game's main activity.
        App.get().mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> interLogs() {
        List<String> messages = new ArrayList<>();
        // Reads only the entries logged under Jalnoren_inter, that is, by LogUtil.inter.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Jalnoren_inter")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void showNativeLoadsTheNetworksAndShowsOneAd() {
        GameKeys.put();
        PluginInterstitial plugin = new PluginInterstitial();
        plugin.onCreate();
        idle();
        // All four networks must report a successful load once their keys are in the meta-data.
        for (String platform : new String[]{"IronSource", "UnityAds", "Vungle", "Mobvista"}) {
            assertTrue(platform, interLogs().contains(platform + " loadSuccess"));
        }

        assertTrue(plugin.showNative());
        idle();
        // Only one ad may show, and with all four networks loaded it must be IronSource's.
        assertEquals(1, Collections.frequency(interLogs(), "IronSource show"));
        assertFalse(interLogs().contains("UnityAds show") || interLogs().contains("Mobvista show"));
    }

    @Test
    public void showNativeReturnsFalseWithoutAnActiveNetwork() {
        GameKeys.put();
        PluginInterstitial plugin = new PluginInterstitial();
        plugin.onCreate();
        idle();
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network after the loads must make showNative return false, even
        // though ads are ready.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertFalse(plugin.showNative());
        idle();
        assertFalse(interLogs().contains("IronSource show"));
    }

    @Test
    public void networksWithoutKeysAreSkipped() {
        // GameKeys.put is not called here, so the meta-data holds no keys and every check fails.
        new PluginInterstitial().onCreate();
        idle();
        for (String plugin : new String[]{"PluginIronSource", "PluginUnityAds", "PluginVungle", "PluginMobvista"}) {
            assertTrue(plugin, interLogs().contains(plugin + " skipped: no key"));
        }
    }

    @Test
    public void anotherAdTypeIsRefusedWithALoadFailure() {
        GameKeys.put();
        IInterstitial[] plugins = {new PluginIronSource(), new PluginVungle(), new PluginMobvista()};
        for (IInterstitial plugin : plugins) {
            // Ad type 3 is neither the 2 that IronSource and Vungle take elsewhere nor Mobvista's
            // 4.
            plugin.init(callback, "3", "", "");
        }
        idle();
        // The expected list also fixes the order: for each plug-in the key status comes before its
        // failure, and the plug-ins report in the order they were called.
        assertEquals(List.of("key:IronSource:无对应广告类型:3", "loadFailure:IronSource",
                "key:Vungle:无对应广告类型:3", "loadFailure:Vungle",
                "key:Mobvista:无对应广告类型:3", "loadFailure:Mobvista"), reports);
    }

    @Test
    public void aVungleInitErrorIsALoadFailure() {
        // No keys in the manifest, so init fails on the empty app id.
        new PluginVungle().init(callback, "2", "", "");
        idle();
        assertEquals(List.of("key:Vungle:key为空", "loadFailure:Vungle"), reports);
    }

    @Test
    public void emptyIdsFallBackToTheManifest() {
        GameKeys.put();
        IInterstitial[] plugins = {new PluginIronSource(), new PluginUnityAds(), new PluginVungle(), new PluginMobvista()};
        String[] adTypes = {"2", "2", "2", "4"};
        for (int i = 0; i < plugins.length; i++) {
            // An empty app id and key make each plug-in report key为空, after which it still loads
            // using the meta-data keys.
            plugins[i].init(callback, adTypes[i], "", "");
        }
        idle();
        for (String platform : new String[]{"IronSource", "UnityAds", "Vungle", "Mobvista"}) {
            assertTrue(reports.contains("key:" + platform + ":key为空"));
            assertTrue(reports.contains("loadSuccess:" + platform));
        }
        for (IInterstitial plugin : plugins) {
            // isLoaded is checked after idle, once the loads have reported success.
            assertTrue(plugin.isLoaded());
        }
    }

    @Test
    public void onlyTheFirstLoadResultOfAnInitReachesTheCallback() {
        GameKeys.put();
        PluginIronSource ironSource = new PluginIronSource();
        ironSource.init(callback, "2", "", "");
        // The ad closes at once and the plug-in loads the next one.
        ironSource.show("");
        PluginMobvista mobvista = new PluginMobvista();
        mobvista.init(callback, "4", "", "");
        PluginUnityAds unityAds = new PluginUnityAds();
        unityAds.init(callback, "2", "", "");
        // Past the 8-second load time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        assertTrue(reports.contains("show:IronSource"));
        // The reload that follows the show leaves IronSource loaded again.
        assertTrue(ironSource.isLoaded());
        for (String platform : new String[]{"IronSource", "Mobvista", "UnityAds"}) {
            // A second result for the same init, whether from the reload after the show or from
            // the time-out, must not add another loadSuccess.
            assertEquals(platform, 1, Collections.frequency(reports, "loadSuccess:" + platform));
        }
    }
}
