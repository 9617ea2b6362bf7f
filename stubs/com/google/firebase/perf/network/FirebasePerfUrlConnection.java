// Stand-in for Firebase Performance's URLConnection wrapper (not served): hands the connection back
// as it is; nothing is measured or sent.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
