/*
 * Runs the SDK under Robolectric the way a game would and prints results without asserting: it
 * puts keys in the manifest, sets a main activity, loads the interstitial plug-in and asks it to
 * show, then opens the verify dialog as kind 7.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.interstitial.PluginInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, run by the README's example command: it loads the interstitial plug-in, shows
 * an ad and opens the verify dialog. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // Sends Log output to standard out, so the Jalnoren_ tags appear in the printed run.
        ShadowLog.stream = System.out;
        GameKeys.put();
        // Sets the main activity before anything reads App.get().mainActivity.
        App.get().mainActivity = Robolectric.buildActivity(Activity.class).setup().get();

        PluginInterstitial plugin = new PluginInterstitial();
        plugin.onCreate();
        // Runs the work the plug-in posted to the main looper, so the loads have finished before
        // showNative is called.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showNative returned " + plugin.showNative());
        // Lets the show's posted callbacks run and print before the dialog opens.
        shadowOf(Looper.getMainLooper()).idle();

        // Kind 7 selects the pay-banner title, which should read the place, "Shop".
        Intent intent = new Intent(App.get(), VerifyActivity.class).putExtra("kind", 7).putExtra("place", "Shop");
        Activity verify = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        System.out.println("verify title: " + ((TextView) verify.findViewById(R.id.tv_title_paybanner)).getText());
        System.out.println("verify question: " + ((TextView) verify.findViewById(R.id.tv_question)).getText());
    }
}
