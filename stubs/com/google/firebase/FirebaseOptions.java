// Stand-in for the Firebase app configuration: the sender id (system property "firebase.gcm_sender_id" or a fixed default).
package com.google.firebase;

public class FirebaseOptions {
    private final String mGcmSenderId;

    FirebaseOptions(String gcmSenderId) {
        mGcmSenderId = gcmSenderId;
    }

    public String getGcmSenderId() {
        return mGcmSenderId;
    }
}
