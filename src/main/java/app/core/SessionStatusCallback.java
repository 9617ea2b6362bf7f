/*
 * Turns a status Bundle into a SessionResult for the callback and, for one status code, also tells
 * the expiry listener.
 */
package app.core;

import android.os.Bundle;

final class SessionStatusCallback extends LmdOverlayListenerStub {
    final SessionExpiryListener expiryListener;
    private final SessionResultCallback callback;

    @Override
    public final void onStatusReceived(Bundle bundle) {
        // A bundle without statusCode is reported as 8150.
        int statusCode = bundle.getInt("statusCode", 8150);
        String sessionToken = bundle.getString("sessionToken");
        SessionResultBuilder builder = SessionResult.builder();
        builder.setStatusCode(statusCode);
        // The token is set only when present; otherwise the builder keeps its default.
        if (sessionToken != null) {
            builder.setSessionToken(sessionToken);
        }
        // The result callback always runs before the expiry listener.
        callback.onResult(builder.build());
        // Status 8157 also notifies the expiry listener.
        if (statusCode == 8157) {
            expiryListener.onSessionExpired();
        }
    }

    SessionStatusCallback(SessionExpiryListener expiryListener, SessionResultCallback callback) {
        this.expiryListener = expiryListener;
        this.callback = callback;
    }
}
