/*
 * Tests the home screen, SplashScreen. The screen gives starting coins, registers this device
 * under the tokens node, credits invitations and pays for referrals. A first run pays 100 coins,
 * shows them in Devanagari digits and adds one entry holding the device id and push token, and
 * then sets the registered flag. An invite link carries the inviter's number as mob_no, and that
 * number's NewCount is raised only once per device. Referral pay is 100 coins per step from
 * OldCount up to NewCount for the player's own number, stored under mob. That pay must not repeat
 * when the screen is reopened, recreated or resumed.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class SplashScreenTest extends AppTest {
    private static final String TOKENS = "Marathi Movie Names Tokens";

    /**
     * The nested store link carries the inviter's number, 9123456789, as mob_no.
     */
    private static final Intent INVITE = new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://applink.example/?link=https://play.google.com/store/apps/details?mob_no="
                    + "9123456789&id=com.norvirel.marathi_chitrapat_olkha&apn=com.norvirel.marathi_chitrapat_olkha&amv=1"));

    /** The entry this device registered under the tokens node. */
    private static Map<?, ?> ownEntry() {
        // Entries are keyed by number and may belong to other devices, so this device's entry is
        // found by its deviceid, and the result is null when no entry has it.
        for (Object entry : ((Map<?, ?>) value(TOKENS)).values()) {
            if (DEVICE_ID.equals(((Map<?, ?>) entry).get("deviceid"))) {
                return (Map<?, ?>) entry;
            }
        }
        return null;
    }

    private static String coins(SplashScreen home) {
        return ((TextView) home.findViewById(R.id.final_free_coins)).getText().toString();
    }

    private static void assertOpens(SplashScreen home, int viewIndex, Class<?> screen, String table) {
        // The first child of the content frame is the layout root. Its children at positions 0 to
        // 3 are tapped by position.
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(viewIndex).performClick();
        Intent i = started(home);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        if (table != null) {
            assertEquals(table, i.getStringExtra("table_name"));
            // The completion key is derived from the table name, so marathi_movie_names gives
            // marathi_movie_completed.
            assertEquals(table.replace("names", "completed"), i.getStringExtra("movie_completed"));
        }
    }

    @Test
    public void firstRunGivesCoinsRegistersDeviceAndStartsScreens() {
        SplashScreen home = start(SplashScreen.class, null);
        assertEquals(100, prefs.getInt("coins"));
        assertEquals("१००", coins(home));
        assertEquals(1, ((Map<?, ?>) value(TOKENS)).size());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ownEntry().get("token"));
        assertTrue(prefs.getBoolean("registered"));
        assertOpens(home, 0, LevelsActivity.class, "marathi_movie_names");
        assertOpens(home, 1, LevelsActivity.class, "hindi_movie_names");
        assertOpens(home, 2, GetFreeCoins.class, null);
        assertOpens(home, 3, GetFreeCoins.class, null);
    }

    @Test
    public void invitationCountsForInviterOnlyOncePerDevice() {
        ref("Count", "9123456789", "NewCount").setValue(2);
        ref("Count", "9123456789", "OldCount").setValue(0);
        start(SplashScreen.class, INVITE);
        // Opening the invite raises the inviter's NewCount from 2 to 3.
        assertEquals(3, value("Count", "9123456789", "NewCount"));
        assertNotNull(ownEntry());

        // Clearing registered makes the screen go through registration again. Even so, neither a
        // second entry nor a second credit for the inviter appears.
        prefs.setBoolean("registered", false);
        start(SplashScreen.class, INVITE);
        assertEquals(3, value("Count", "9123456789", "NewCount"));
        assertEquals(1, ((Map<?, ?>) value(TOKENS)).size());
        assertTrue(prefs.getBoolean("registered"));
    }

    @Test
    public void registrationKeepsOtherDevicesEntries() {
        // A token-only entry at key 1 and another device's entry at key 3 must both survive, and
        // this device's entry is added beside them, making three.
        ref(TOKENS, "1", "token").setValue("entry without a device id");
        ref(TOKENS, "3", "deviceid").setValue("another device");
        start(SplashScreen.class, null);
        assertEquals(3, ((Map<?, ?>) value(TOKENS)).size());
        assertEquals("another device", value(TOKENS, "3", "deviceid"));
        assertNotNull(ownEntry());
    }

    @Test
    public void invitedPlayersOwnCountStaysOnOwnNumber() {
        prefs.setString("mob", "9000000001");
        ref("Count", "9000000001", "NewCount").setValue(1);
        ref("Count", "9000000001", "OldCount").setValue(1);
        ref("Count", "9123456789", "NewCount").setValue(2);
        ref("Count", "9123456789", "OldCount").setValue(0);
        // The player has their own number and opens someone else's invite. Raising their own
        // NewCount from 1 to 2 afterwards pays 100 on top of the starting 100, while the inviter's
        // OldCount stays 0, so referral pay touches only the player's own number.
        start(SplashScreen.class, INVITE);
        ref("Count", "9000000001", "NewCount").setValue(2);
        idle();
        assertEquals(200, prefs.getInt("coins"));
        assertEquals(2, value("Count", "9000000001", "OldCount"));
        assertEquals(0, value("Count", "9123456789", "OldCount"));
    }

    @Test
    public void recreatedScreenPaysEachReferralOnce() {
        prefs.setBoolean("registered", true);
        prefs.setString("mob", "9000000001");
        ref("Count", "9000000001", "NewCount").setValue(1);
        ref("Count", "9000000001", "OldCount").setValue(1);
        // The activity is recreated before the count changes, and one step of NewCount must still
        // pay only once: the starting 100 plus 100.
        ActivityController<SplashScreen> home = Robolectric.buildActivity(SplashScreen.class).setup();
        idle();
        home.recreate();
        idle();
        ref("Count", "9000000001", "NewCount").setValue(2);
        idle();
        assertEquals(200, prefs.getInt("coins"));
    }

    @Test
    public void ownReferralsPayOnce() {
        prefs.setBoolean("registered", true);
        prefs.setString("mob", "9000000001");
        ref("Count", "9000000001", "NewCount").setValue(3);
        ref("Count", "9000000001", "OldCount").setValue(1);
        SplashScreen home = start(SplashScreen.class, null);
        // The starting 100 plus (3 - 1) * 100 for the two unpaid referrals gives 300, shown as
        // ३००.
        assertEquals(300, prefs.getInt("coins"));
        assertEquals("३००", coins(home));
        assertEquals(3, value("Count", "9000000001", "OldCount"));
        start(SplashScreen.class, null);
        assertEquals(300, prefs.getInt("coins"));
    }

    @Test
    public void installedAppPaysOnceOnResume() {
        // The give flag with a package in d_pkg leads the first start to change the coins from 10
        // to 90 and clear d_pkg, so the later pause and resume leave them at 90.
        prefs.setBoolean("give", true);
        prefs.setInt("coins", 10);
        prefs.setString("d_pkg", "com.example.one");
        ActivityController<SplashScreen> home = Robolectric.buildActivity(SplashScreen.class).setup();
        idle();
        assertEquals(90, prefs.getInt("coins"));
        assertEquals("", prefs.getString("d_pkg"));
        home.pause().resume();
        assertEquals(90, prefs.getInt("coins"));
        assertEquals("९०", coins(home.get()));
    }
}
