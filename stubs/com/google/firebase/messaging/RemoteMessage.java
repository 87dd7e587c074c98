// Stand-in for a Firebase push message: sender, data payload and an optional notification body.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification here exposes only getBody; Firebase's RemoteMessage.Notification also has getTitle,
 * getIcon and more.
 */
public class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
        mFrom = from;
        mData = data == null ? new HashMap<String, String>() : data;
        mNotification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
