// Stand-in for the Firebase Realtime Database client: an in-memory tree per url in this process; no server.
// Events are queued and delivered later on the main thread, child events before value events.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Child events here are only added, changed or removed, never moved, and always pass a null
 * previousChildName where Firebase passes the preceding sibling's key.
 */
@SuppressWarnings("unchecked")
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> sInstances = new HashMap<>();
    private static final ArrayDeque<Runnable> sChildEvents = new ArrayDeque<>();
    private static final ArrayDeque<Runnable> sValueEvents = new ArrayDeque<>();
    private static boolean sDrainPosted = false;

    private Object mRoot; // nested LinkedHashMap<String,Object> nodes; leaves as written
    private final List<DatabaseReference> mChildPaths = new ArrayList<>();
    private final List<ChildEventListener> mChildListeners = new ArrayList<>();
    private long mPushes = 0;

    public static FirebaseDatabase getInstance() {
        return getInstance("(default)");
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        FirebaseDatabase db = sInstances.get(url);
        if (db == null) {
            db = new FirebaseDatabase();
            sInstances.put(url, db);
        }
        return db;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    synchronized void addChildListener(DatabaseReference ref, ChildEventListener listener) {
        mChildPaths.add(ref);
        mChildListeners.add(listener);
        Object node = get(mRoot, ref.mPath);
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                // Existing children are reported in insertion order, not in the key order Firebase
                // uses by default.
                raiseChild(listener, 'a', new DataSnapshot(e.getKey(), copy(e.getValue())));
            }
        }
    }

    // Events already queued for a removed listener are still delivered.
    synchronized void removeChildListener(ChildEventListener listener) {
        int i = mChildListeners.indexOf(listener);
        if (i >= 0) {
            mChildListeners.remove(i);
            mChildPaths.remove(i);
        }
    }

    synchronized String nextPushKey() {
        // Push keys here are '-', 13 digits of milliseconds and 7 of a counter, not Firebase's
        // 20-character encoded keys.
        return String.format("-%013d%07d", System.currentTimeMillis(), ++mPushes);
    }

    synchronized void addSingleValueListener(DatabaseReference ref, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(ref.getKey(), copy(get(mRoot, ref.mPath)));
        enqueue(sValueEvents, new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    synchronized void write(String[] path, Object value) {
        Object oldRoot = copy(mRoot);
        mRoot = put(mRoot, path, 0, normalize(value));
        for (int i = 0; i < mChildListeners.size(); i++) {
            String[] at = mChildPaths.get(i).mPath;
            Map<String, Object> before = children(get(oldRoot, at));
            Map<String, Object> after = children(get(mRoot, at));
            for (Map.Entry<String, Object> e : after.entrySet()) {
                Object old = before.get(e.getKey());
                if (old == null) {
                    raiseChild(mChildListeners.get(i), 'a', new DataSnapshot(e.getKey(), copy(e.getValue())));
                } else if (!old.equals(e.getValue())) {
                    raiseChild(mChildListeners.get(i), 'c', new DataSnapshot(e.getKey(), copy(e.getValue())));
                }
            }
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (!after.containsKey(e.getKey())) {
                    raiseChild(mChildListeners.get(i), 'r', new DataSnapshot(e.getKey(), e.getValue()));
                }
            }
        }
    }

    private static void raiseChild(final ChildEventListener listener, final char kind, final DataSnapshot snapshot) {
        enqueue(sChildEvents, new Runnable() {
            @Override
            public void run() {
                if (kind == 'a') listener.onChildAdded(snapshot, null);
                else if (kind == 'c') listener.onChildChanged(snapshot, null);
                else listener.onChildRemoved(snapshot);
            }
        });
    }

    private static synchronized void enqueue(ArrayDeque<Runnable> queue, Runnable event) {
        queue.add(event);
        if (!sDrainPosted) {
            sDrainPosted = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    drain();
                }
            });
        }
    }

    private static void drain() {
        while (true) {
            Runnable next;
            synchronized (FirebaseDatabase.class) {
                next = sChildEvents.poll();
                if (next == null) next = sValueEvents.poll();
                if (next == null) {
                    sDrainPosted = false;
                    return;
                }
            }
            next.run();
        }
    }

    private static Object get(Object node, String[] path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new HashMap<String, Object>();
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<String, Object>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    // A written Map becomes a subtree of LinkedHashMaps; null and empty entries are dropped.
    private static Object normalize(Object value) {
        // Only Maps are unpacked: any other object, such as a bean, is stored as written, where
        // Firebase would turn its properties into child nodes.
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = normalize(e.getValue());
            if (child != null) map.put(String.valueOf(e.getKey()), child);
        }
        return map.isEmpty() ? null : map;
    }

    // Fresh copy of a value: nodes become HashMap<String,Object>, leaves are shared.
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            map.put(e.getKey(), copy(e.getValue()));
        }
        return map;
    }
}
