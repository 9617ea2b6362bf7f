/*
 * A deprecated contract for supplying a non-null token string, with nested listeners for token
 * changes and readiness.
 */
package app.core;

import androidx.annotation.NonNull;

@Deprecated
public interface TokenProvider {
    public interface TokenChangeListener {
        public void onChanged(@NonNull TokenProvider provider, @NonNull String str);
    }

    public interface TokenReadyListener {
        public void onReady(@NonNull TokenProvider provider);
    }

    @NonNull
    String get();
}
