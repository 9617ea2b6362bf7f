/*
 * Runnable that passes its AtomicReference to ReferenceUtils.releaseReference, so the release can
 * be handed to an executor.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceRunnable implements Runnable {
    public final AtomicReference reference;

    public ReferenceRunnable(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override
    public final void run() {
        ReferenceUtils.releaseReference(this.reference);
    }
}
