/*
 * Tests MyFirebaseMessagingService by handing a RemoteMessage straight to onMessageReceived and
 * reading back the notification posted under id 0. A data message supplies its own title, text and
 * open_url. The test registers an app that handles the market: form of that link, and the
 * notification opens that market: form. A message that carries only a notification body instead
 * opens SplashScreen.
 */
package com.norvirel.marathi_chitrapat_olkha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.norvirel.marathi_chitrapat_olkha.firebaseMessaging.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class PushMessageTest extends AppTest {

    /**
     * Each call sets up a new service instance. Reading getNotification(0) relies on the service
     * posting under id 0, and a second post under the same id would replace the first.
     */
    private Notification deliver(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertNotNull(notification);
        return notification;
    }

    private static Intent opens(Notification notification) {
        // The content intent is a PendingIntent; its shadow gives back the Intent it was built
        // from, so the target can be checked without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void dataMessageBecomesNotificationOpeningItsStoreLink() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "नवीन चित्रपट");
        data.put("message", "आजच खेळा");
        data.put("open_url", "https://play.google.com/store/apps/details?id=com.example.movies");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        // Makes the market: form of the link resolvable, and the assertion on the data string then
        // shows that the notification opens that form rather than the https link it was given.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.movies")), store);
        Notification notification = deliver(new RemoteMessage("sender", data, null));

        assertEquals("नवीन चित्रपट", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("आजच खेळा", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("market://details?id=com.example.movies", opens(notification).getDataString());
    }

    @Test
    public void notificationMessageOpensTheHomeScreen() {
        // With no data map there is no title or link to use, so only the body text and the home
        // screen target are checked.
        Notification notification = deliver(new RemoteMessage("sender", null, "नवे स्तर आले"));

        assertEquals("नवे स्तर आले", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreen.class.getName(), opens(notification).getComponent().getClassName());
    }
}
