/* Stand-in for Firebase Authentication: the result of a sign-in, which SJD does not read. */
package com.google.firebase.auth;

public interface AuthResult {
}
