// Stand-in for Play services' GoogleAuthException (play-services-auth-base is not used): a refused token.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException() {
    }

    public GoogleAuthException(String message) {
        super(message);
    }
}
