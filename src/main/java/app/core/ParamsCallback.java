/*
 * Listener for gmsg params parsing: success hands the parsed map, with keys and name, to
 * ParamsHandler.handleParams for owner, and failure only logs a warning naming uri.
 */
package app.core;

final class ParamsCallback implements ResultListener6 {
    final ParamsHandler owner;
    final java.util.List keys;
    final String name;
    final android.net.Uri uri;

    @Override
    public final void onSuccess(Object value) {
        // The result must be a Map, or this cast throws.
        ParamsHandler.handleParams(owner, (java.util.Map) value, keys, name);
    }

    ParamsCallback(ParamsHandler owner, java.util.List keys, String name, android.net.Uri uri) {
        this.owner = owner;
        this.keys = keys;
        this.name = name;
        this.uri = uri;
    }

    @Override
    public final void onFailure(Throwable t) {
        AdLog.logWarning("Failed to parse gmsg params for: ".concat(String.valueOf(uri)));
    }
}
