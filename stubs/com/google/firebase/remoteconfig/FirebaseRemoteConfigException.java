// Stand-in for Firebase Remote Config's exception (not served): a fetch that the server refused.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {
    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
