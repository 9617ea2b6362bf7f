/*
 * Singleton that reads a string from a RemoteBundleSink. It prefers getValue, falls back to
 * getFallback, and returns an empty string when both are null, so callers never get null.
 */
package app.core;

import android.os.RemoteException;

public final class StringValueReader implements BinderCallback {
    public static final StringValueReader INSTANCE = new StringValueReader();

    private StringValueReader() {
    }

    @Override
    public final Object read(RemoteBundleSink layoutId) throws
            RemoteException {
        String value = layoutId.getValue();
        if (value == null) {
            value = layoutId.getFallback();
            if (value == null) {
                return "";
            }
        }
        return value;
    }
}
