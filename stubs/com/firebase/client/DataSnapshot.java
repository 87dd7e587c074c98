// Stand-in for the legacy Firebase client: wraps a snapshot of the in-memory database stand-in.
package com.firebase.client;

public class DataSnapshot {
    private final com.google.firebase.database.DataSnapshot mSnapshot;

    DataSnapshot(com.google.firebase.database.DataSnapshot snapshot) {
        mSnapshot = snapshot;
    }

    public String getKey() {
        return mSnapshot.getKey();
    }

    public <T> T getValue(Class<T> type) {
        // Casts only; the legacy client converts types.
        return type.cast(mSnapshot.getValue());
    }
}
