/*
 * Checks that each button on the free-coins screen launches its own screen. started() pops
 * launches in order, so the second check sees the second click's intent.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetFreeCoinsTest extends AppTest {

    @Test
    public void buttonsOpenShareLinkAndDownloadApps() {
        GetFreeCoins screen = start(GetFreeCoins.class, null);
        screen.findViewById(R.id.share_link).performClick();
        assertEquals(ShareLink.class.getName(), started(screen).getComponent().getClassName());
        screen.findViewById(R.id.download_apps).performClick();
        assertEquals(DownloadAppsList.class.getName(), started(screen).getComponent().getClassName());
    }
}
