// Stand-in for the Firebase Realtime Database client: a key and a copy of its value, taken when the event was raised.
package com.google.firebase.database;

public class DataSnapshot {
    private final String mKey;
    private final Object mValue;

    DataSnapshot(String key, Object value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public Object getValue() {
        return mValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // Only casts; the SDK converts types.
        return (T) mValue;
    }
}
