/*
 * Tests the referral screen ShareLink. The screen checks a mobile number, stores it on this
 * device's entry under the tokens node and in preferences, and creates Count/<number> with
 * OldCount and NewCount. NewCount goes up when invited devices arrive, and OldCount marks how many
 * of those have already been paid. Opening the screen pays 100 coins for each step from OldCount
 * up to NewCount and then raises OldCount, so a second opening pays nothing. Sharing starts a
 * chooser that wraps an intent aimed at one package, with the number in the invite text.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

public class ShareLinkTest extends AppTest {
    private static final String MOB = "9876543210";

    /**
     * The share buttons are found by their visible text rather than by id, and the first match is
     * clicked.
     */
    private static void click(ShareLink screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static String enter(ShareLink screen, String number) {
        EditText field = (EditText) screen.findViewById(R.id.mobile_number);
        field.setText(number);
        screen.findViewById(R.id.ok).performClick();
        idle();
        // String.valueOf turns a missing error into the text "null", so a valid number gives
        // "null" and a rejected one gives its message.
        return String.valueOf(field.getError());
    }

    /**
     * The chooser's wrapped intent must be pinned to the given package and carry the number as
     * mob_no in its text.
     */
    private static void shared(ShareLink screen, String pkg) {
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pkg, share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("mob_no=" + MOB));
    }

    @Test
    public void okChecksAndStoresTheNumber() {
        // This device's entry is seeded under key 1 with its device id, so that a valid number can
        // be written onto that entry as mobile.
        ref("Marathi Movie Names Tokens", "1", "deviceid").setValue(DEVICE_ID);
        ShareLink screen = start(ShareLink.class, null);
        assertEquals("Field can't be empty!", enter(screen, ""));
        assertEquals("Invalid Phone No.!", enter(screen, "98765abcde"));
        assertEquals("Invalid Phone No.!", enter(screen, "98765"));
        // The three rejected inputs (empty, with letters, too short) write nothing to Count or to
        // preferences.
        assertNull(value("Count"));
        assertEquals("", prefs.getString("mob"));

        enter(screen, MOB);
        // A number not yet in Count starts with both counts at zero.
        assertEquals(0, value("Count", MOB, "OldCount"));
        assertEquals(0, value("Count", MOB, "NewCount"));
        assertEquals(MOB, value("Marathi Movie Names Tokens", "1", "mobile"));
        assertEquals(MOB, prefs.getString("mob"));
        assertFalse(screen.findViewById(R.id.mobile_number).isEnabled());
    }

    @Test
    public void numberWithCountsKeepsThemAfterReinstall() {
        ref("Count", MOB, "NewCount").setValue(3);
        ref("Count", MOB, "OldCount").setValue(1);
        // Count already holds this number, and its counts are kept rather than reset. The 3 - 1 =
        // 2 unpaid referrals pay 200 coins, and OldCount is brought up to 3.
        enter(start(ShareLink.class, null), MOB);
        assertEquals(3, value("Count", MOB, "NewCount"));
        assertEquals(3, value("Count", MOB, "OldCount"));
        assertEquals(200, prefs.getInt("coins"));
    }

    @Test
    public void sharesInviteLinkThroughWhatsAppAndGmail() {
        prefs.setString("mob", MOB);
        ShareLink screen = start(ShareLink.class, null);
        click(screen, "WhatsApp");
        // Before that package is installed, the click starts nothing. The second target is shared
        // here without any install.
        assertNull(started(screen));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        click(screen, "WhatsApp");
        shared(screen, "com.whatsapp");
        click(screen, "Gmail");
        shared(screen, "com.google.android.gm");
    }

    @Test
    public void referralsPayOnceWhenScreenOpens() {
        prefs.setString("mob", MOB);
        ref("Count", MOB, "NewCount").setValue(2);
        ref("Count", MOB, "OldCount").setValue(0);
        ShareLink screen = start(ShareLink.class, null);
        assertEquals(200, prefs.getInt("coins"));
        assertEquals(2, value("Count", MOB, "OldCount"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.award_count)).getText().toString());
        assertEquals("200", ((TextView) screen.findViewById(R.id.award_coins_count)).getText().toString());
        // The second opening finds OldCount equal to NewCount, so the coins stay at 200.
        start(ShareLink.class, null);
        assertEquals(200, prefs.getInt("coins"));
    }
}
