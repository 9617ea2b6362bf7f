/*
 * Marks the shared ChangeState flag as changed whenever the observed content reports a change.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

final class ChangeObserver extends ContentObserver {
    ChangeObserver(Handler handler) {
        // With a null handler, the platform delivers onChange on a binder thread, so the flag must
        // be settable from any thread.
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        ChangeState.changed.set(true);
    }
}
