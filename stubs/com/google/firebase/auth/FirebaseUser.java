/* Stand-in for Firebase Authentication: the signed-in user, whose id is made from the email. */
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String email) {
        uid = UUID.nameUUIDFromBytes(email.getBytes()).toString();
    }

    public String getUid() {
        return uid;
    }
}
