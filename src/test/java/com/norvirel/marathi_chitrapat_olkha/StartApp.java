/*
 * Launches the app once, the way a launcher would, and prints what the first screen shows. It
 * starts a local PushTokenServer and points the pushtokens.url property at it, gives media a fixed
 * length and sets a fixed device id. It then builds the entry activity from the package's launch
 * intent. After waiting for the first push token to reach the server, it prints the title, the
 * visible text views, the coin count and the registered tokens.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import pushtokens.PushTokenServer;

/**
 * The start: does what Android's launcher does, with Robolectric as the host. Run by the README's start
 * command (its name keeps surefire's default pattern from running it with the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PushTokenServer server = PushTokenServer.start();
        // Set before any activity starts, so that code reading this property finds the local
        // server.
        System.setProperty("pushtokens.url", server.url());
        // Every media source reports a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the device id the app records is the same on every run.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The entry activity is taken from the package's launch intent rather than named here, so
        // this follows whatever activity the app declares for launch.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(main, launch).setup().get();
        // Polls up to 50 times at 100 ms, about five seconds in all. Each pass drains the main
        // looper so that posted callbacks run, and the loop stops early once a token arrives.
        for (int i = 0; i < 50 && server.tokens().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain runs work posted after the token arrived or after the wait ran out.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + home.getTitle() + " (" + main.getSimpleName() + ") ==");
        print(home.getWindow().getDecorView());
        System.out.println("coins: " + ((TextView) home.findViewById(R.id.final_free_coins)).getText());
        System.out.println("push tokens registered: " + server.tokens().keySet());
        server.stop();
    }

    /**
     * Walks the view tree depth first and skips invisible views together with their children. It
     * prints each text view except the coin count, which is printed on its own line afterwards.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getId() != R.id.final_free_coins) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
