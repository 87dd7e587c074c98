/*
 * Tests the coins-for-installs screen. Apps are written to the catalog and some are marked
 * installed through the package manager shadow. The tests then check which apps stay listed, what
 * a get click records and launches, and how many coins an install pays.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.HashMap;

public class DownloadAppsListTest extends AppTest {
    /**
     * The package name follows "id=", which the adapter cuts out of the link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    private void catalog(String key, String pkg, String icon) {
        HashMap<String, Object> app = new HashMap<>();
        app.put("link", STORE + pkg);
        app.put("img", icon);
        app.put("name", pkg);
        // Each entry is a map of link, img and name stored under links/<key>.
        new Firebase("https://app-catalog.example/links").child(key).setValue(app);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering the package with the shadow package manager makes it count as installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** An icon address on this machine that refuses connections, so no icon loads. */
    private static String refusedIcon() throws Exception {
        // Port 0 asks the system for any free port; closing the socket leaves nothing listening
        // there.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort() + "/x.png";
    }

    @Test
    public void listsUninstalledAppsAndPaysOnceAfterInstall() throws Exception {
        String icon = refusedIcon();
        catalog("0", "com.example.two", icon);
        catalog("1", "com.example.one", icon);
        install("com.example.two");

        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class).setup();
        idle();
        DownloadAppsList screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.AppList);
        // Makes the ListView build its child rows so they can be read and clicked.
        shadowOf(list).populateItems();
        // com.example.two is already installed, so only one of the two catalog apps is listed.
        assertEquals(1, list.getChildCount());
        assertEquals("com.example.one", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.app_get).performClick();
        Intent store = started(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE + "com.example.one"), store.getData());
        // The key is install0 because the clicked row is position 0 of the shown list.
        assertEquals(1, prefs.getInt("install0"));
        assertEquals("com.example.one", prefs.getString("d_pkg"));

        install("com.example.one");
        // Resuming runs the install check: the list empties and the coins reach 80.
        controller.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(80, prefs.getInt("coins"));
        // A second resume pays nothing more.
        controller.pause().resume();
        assertEquals(80, prefs.getInt("coins"));
    }

    @Test
    public void twoAppsInstalledFromTheListBothLeaveIt() throws Exception {
        String icon = refusedIcon();
        catalog("0", "com.example.one", icon);
        catalog("1", "com.example.two", icon);
        catalog("2", "com.example.three", icon);
        ActivityController<DownloadAppsList> controller = Robolectric.buildActivity(DownloadAppsList.class).setup();
        idle();
        ListView list = (ListView) controller.get().findViewById(R.id.AppList);
        shadowOf(list).populateItems();
        // The two clicks set install0 and install1, and d_pkg ends as com.example.two, the later
        // click.
        list.getChildAt(0).findViewById(R.id.app_get).performClick();
        list.getChildAt(1).findViewById(R.id.app_get).performClick();
        install("com.example.one");
        install("com.example.two");
        controller.pause().resume();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("com.example.three", ((mFirebaseValues) list.getAdapter().getItem(0)).mName);
        // Both installed apps leave the list, while the coins stand at 80, the amount of a single
        // payment.
        assertEquals(80, prefs.getInt("coins"));
    }
}
