// Stand-in for the Firebase Realtime Database client: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.Arrays;

public class DatabaseReference {
    private final FirebaseDatabase mDatabase;
    final String[] mPath;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String key) {
        // No key check or "/" splitting here, unlike the client.
        String[] path = Arrays.copyOf(mPath, mPath.length + 1);
        path[mPath.length] = key;
        return new DatabaseReference(mDatabase, path);
    }

    public String getKey() {
        return mPath.length == 0 ? null : mPath[mPath.length - 1];
    }

    // A new child under a unique key that sorts in the order the keys were made.
    public DatabaseReference push() {
        return child(mDatabase.nextPushKey());
    }

    public void setValue(Object value) {
        mDatabase.write(mPath, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        mDatabase.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        mDatabase.removeChildListener(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        mDatabase.addSingleValueListener(this, listener);
    }
}
