/* Stand-in for the Firebase Realtime Database client: the value listener that SJD implements. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
