/*
 * Tests LogToken, which gets a push token, posts it to the shared PushTokenServer and stores it in
 * preferences under LogToken.DEVICE_TOKEN. register() runs the task to completion and then drains
 * the main looper so the callback has fired. It also checks that the callback got the same token
 * the task returned. The tests cover one post followed by a skipped one, an existing token entry
 * without a device id that stays as it is, and a refused request that leaves nothing stored.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvirel.marathi_chitrapat_olkha.firebaseMessaging.LogToken;

import org.junit.Test;

import java.net.URI;
import java.util.Map;

import pushtokens.PushTokenServer;

public class LogTokenTest extends AppTest {
    /**
     * A one-element array lets the lambda record the value it was called with, and it starts as a
     * marker so a callback that never ran shows up in the equality check.
     */
    private final String[] mAdded = {"not called"};

    private String register() throws Exception {
        String token = new LogToken(s -> mAdded[0] = s, app).execute().get();
        idle();
        assertEquals(token, mAdded[0]);
        return token;
    }

    @Test
    public void postsTheTokenOnceThenSkipsThePost() throws Exception {
        sServer.tokens().clear();
        register();
        assertEquals(1, sServer.tokens().size());
        String token = sServer.tokens().keySet().iterator().next();
        Map<String, String> fields = sServer.tokens().get(token);
        assertEquals("com.norvirel.marathi_chitrapat_olkha", fields.get("package_name"));
        assertEquals(app.getString(R.string.app_name), fields.get("app_name"));
        assertEquals(token, prefs.getString(LogToken.DEVICE_TOKEN));

        // Clearing the server's record before the second register shows that the stored token is
        // reused and no new post is made.
        sServer.tokens().clear();
        assertEquals(token, register());
        assertTrue(sServer.tokens().isEmpty());
    }

    @Test
    public void tokenEntryWithoutDeviceIdIsReadAndNotOverwritten() {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ref("Tokens", "2", "token").setValue("entry without a device id");
        new LogToken(s -> { }, app).getTokenCount();
        idle();
        assertEquals(2, ((Map<?, ?>) value("Tokens")).size());
        assertEquals("entry without a device id", value("Tokens", "2", "token"));
    }

    @Test
    public void failedRequestStoresNoToken() throws Exception {
        // Keeps the port so the finally block can restart the static server on it, which leaves a
        // running server for the tests that follow.
        int port = URI.create(sServer.url()).getPort();
        sServer.stop();
        try {
            assertNull(register());
            assertEquals("", prefs.getString(LogToken.DEVICE_TOKEN));
        } finally {
            sServer = PushTokenServer.start(port);
        }
    }
}
