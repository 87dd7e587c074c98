// Stand-in for the Firebase app object: only its configuration (FirebaseOptions); no server.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp sInstance = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return sInstance;
    }

    public FirebaseOptions getOptions() {
        return new FirebaseOptions(System.getProperty("firebase.gcm_sender_id", "100000000001"));
    }
}
