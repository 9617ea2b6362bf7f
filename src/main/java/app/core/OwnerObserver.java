/*
 * Turns content change notifications into owner.notifyChanged() calls. The selfChange flag is
 * ignored, and callbacks arrive on the Handler given to the constructor.
 */
package app.core;

import android.database.ContentObserver;
import android.os.Handler;

final class OwnerObserver extends ContentObserver {
    final Owner owner;

    OwnerObserver(Owner owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        this.owner.notifyChanged();
    }
}
