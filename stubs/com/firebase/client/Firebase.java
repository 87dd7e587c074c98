// Stand-in for the legacy Firebase client: a thin adapter over the in-memory FirebaseDatabase for the url; no server.
package com.firebase.client;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class Firebase {
    private final DatabaseReference mRef;
    private final Map<ChildEventListener, com.google.firebase.database.ChildEventListener> mAdapters = new HashMap<>();

    public Firebase(String url) {
        this(FirebaseDatabase.getInstance(url).getReference());
    }

    private Firebase(DatabaseReference ref) {
        mRef = ref;
    }

    public Firebase child(String key) {
        return new Firebase(mRef.child(key));
    }

    public void setValue(Object value) {
        mRef.setValue(value);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        mAdapters.put(listener, mRef.addChildEventListener(new com.google.firebase.database.ChildEventListener() {
            @Override
            public void onChildAdded(com.google.firebase.database.DataSnapshot s, String prev) {
                listener.onChildAdded(new DataSnapshot(s), prev);
            }

            @Override
            public void onChildChanged(com.google.firebase.database.DataSnapshot s, String prev) {
                listener.onChildChanged(new DataSnapshot(s), prev);
            }

            @Override
            public void onChildRemoved(com.google.firebase.database.DataSnapshot s) {
                listener.onChildRemoved(new DataSnapshot(s));
            }

            @Override
            public void onChildMoved(com.google.firebase.database.DataSnapshot s, String prev) {
                listener.onChildMoved(new DataSnapshot(s), prev);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Any database error reaches the listener as an empty FirebaseError with no code
                // or message, unlike the legacy client, whose FirebaseError carries both.
                listener.onCancelled(new FirebaseError());
            }
        }));
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        com.google.firebase.database.ChildEventListener adapter = mAdapters.remove(listener);
        if (adapter != null) {
            mRef.removeEventListener(adapter);
        }
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        mRef.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot s) {
                listener.onDataChange(new DataSnapshot(s));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onCancelled(new FirebaseError());
            }
        });
    }
}
