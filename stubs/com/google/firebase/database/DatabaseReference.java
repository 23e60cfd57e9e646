/*
 * Stand-in for the Firebase Realtime Database client: a place in FirebaseDatabase's in-memory tree.
 * Only the members that SJD calls.
 */
package com.google.firebase.database;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Everything is local, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.watch(new FirebaseDatabase.Watch(path, listener, null), true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.watch(new FirebaseDatabase.Watch(path, listener, null), false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.watch(new FirebaseDatabase.Watch(path, null, listener), true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unwatch(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unwatch(listener);
    }
}
