/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: a small working
 * replacement holding the whole database as one in-memory tree per process (per Application, as
 * Robolectric starts a fresh one for each test). Listeners are called on the main thread after the
 * call that triggers them returns, as the real client does. Only the members that SJD calls.
 */
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Holds no server, security rules or disk copy, so onCancelled is never called, unlike the real
 * client, which calls it when a read is denied.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Application app;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Watch> watches = new ArrayList<>();
    private Object root;
    private long lastPushKey;

    private FirebaseDatabase(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** Push keys are fixed-width numbers, so each sorts after every key pushed before it. */
    synchronized String nextPushKey() {
        // Keys are a dash and 19 digits, unlike the real client's 20-character keys built from a
        // 64-character alphabet.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        return String.format("-%019d", lastPushKey);
    }

    synchronized void write(String path, Object value) {
        value = normalize(value);
        if (path.isEmpty()) {
            root = value;
        } else {
            root = put(root, path.split("/"), 0, value);
        }
        for (Watch watch : new ArrayList<>(watches)) {
            if (isAtOrUnder(path, watch.path) || isAtOrUnder(watch.path, path)) {
                deliver(watch);
            }
        }
    }

    /** Delivers the current data to the watch; a kept watch hears of every later change too. */
    synchronized void watch(Watch watch, boolean keep) {
        if (keep) {
            watches.add(watch);
        }
        deliver(watch);
    }

    /** Ends the kept watches of that listener; what was already on its way to it is dropped. */
    synchronized void unwatch(Object listener) {
        for (Watch watch : new ArrayList<>(watches)) {
            if (watch.valueListener == listener || watch.childListener == listener) {
                watches.remove(watch);
                watch.removed = true;
            }
        }
    }

    private void deliver(final Watch watch) {
        final DataSnapshot snapshot = snapshot(watch.path);
        if (watch.valueListener != null) {
            mainThread.post(new Runnable() {
                public void run() {
                    if (!watch.removed) {
                        watch.valueListener.onDataChange(snapshot);
                    }
                }
            });
        }
        if (watch.childListener != null) {
            for (final DataSnapshot child : snapshot.getChildren()) {
                // Reports each key once per watch and only as added, always with a null previous
                // name; the real client also reports changed, removed and moved children, and a
                // key added again after removal.
                if (watch.reported.add(child.getKey())) {
                    mainThread.post(new Runnable() {
                        public void run() {
                            if (!watch.removed) {
                                watch.childListener.onChildAdded(child, null);
                            }
                        }
                    });
                }
            }
        }
    }

    private DataSnapshot snapshot(String path) {
        Object node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        return new DataSnapshot(key, copy(node));
    }

    private static boolean isAtOrUnder(String path, String parent) {
        return parent.isEmpty() || path.equals(parent) || path.startsWith(parent + "/");
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int depth, Object value) {
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = depth == keys.length - 1 ? value : put(map.get(keys[depth]), keys, depth + 1, value);
        if (child == null) {
            map.remove(keys[depth]);
        } else {
            map.put(keys[depth], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Turns what is written into what the tree holds: String, Long, Double, Boolean or a map of those. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            boolean fraction = value instanceof Double || value instanceof Float;
            return fraction ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        // Uses this machine's clock at write time, whereas the real client has the server fill in
        // its own time.
        if (ServerValue.TIMESTAMP.equals(value)) {
            return System.currentTimeMillis();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            readBean(value, map);
        }
        Map<String, Object> normalized = new TreeMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object child = normalize(entry.getValue());
            if (child != null) {
                normalized.put(entry.getKey(), child);
            }
        }
        return normalized.isEmpty() ? null : normalized;
    }

    private static void readBean(Object bean, Map<String, Object> into) {
        try {
            for (Field field : bean.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    into.put(field.getName(), field.get(bean));
                }
            }
            for (Method method : bean.getClass().getMethods()) {
                String name = method.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix > 0 && name.length() > prefix && method.getParameterTypes().length == 0
                        && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                    into.put(Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot write " + bean.getClass().getName(), e);
        }
    }

    static class Watch {
        final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final Set<String> reported = new HashSet<>();
        boolean removed;

        Watch(String path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}
