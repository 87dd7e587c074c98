/*
 * Base class for the Robolectric tests. Before each test it starts the push-token server once,
 * makes every media player report a short track, and fixes the device's Android ID. It also clears
 * the in-memory database's static state. Helpers then run the main looper, build and read database
 * paths, start screens, and report which screen a screen launched.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import pushtokens.PushTokenServer;

/** The host's state for every test: the device, the push-token server and a new stand-in database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Written into Settings.Secure before each test, so code reading ANDROID_ID always sees this
     * value.
     */
    static final String DEVICE_ID = "5ca1ab1e0ddba11";
    // One server for the run: LogToken reads its URL setting once.
    static PushTokenServer sServer;

    Application app;
    SharedPreferenceManager prefs;

    @Before
    public void setUpHost() throws Exception {
        // The static field outlives each test, so the server and its URL property are set up only
        // on the first test of the run.
        if (sServer == null) {
            sServer = PushTokenServer.start();
            System.setProperty("pushtokens.url", sServer.url());
        }
        // Every data source reports a 1000 ms duration and no preparation delay, so a started
        // sound completes after one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        prefs = new SharedPreferenceManager(app);
        // Each test is a new process for the in-memory database: no data, no listeners, no queued events.
        for (String name : new String[]{"sInstances", "sChildEvents", "sValueEvents", "sDrainPosted"}) {
            Field field = FirebaseDatabase.class.getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else {
                // A field that is neither a map nor a collection is a flag here and is reset to
                // false.
                field.set(null, false);
            }
        }
    }

    static void idle() {
        // Runs only tasks that are due now; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DatabaseReference ref(String... path) {
        // Starts at the root and adds one child per key, so ref("links", "0") points at links/0.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            ref = ref.child(key);
        }
        return ref;
    }

    /** The stored value at a path, read as the app reads it (a single-value event). */
    static Object value(String... path) {
        // A one-element array lets the anonymous listener hand back its result.
        final Object[] read = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the event before the value is returned; if nothing is delivered the
        // result stays null.
        idle();
        return read[0];
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume until it is visible, and
        // idling then runs whatever it posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static Intent started(Activity activity) {
        // Pops the next launched intent, so each call sees a later launch; null if there are none
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
