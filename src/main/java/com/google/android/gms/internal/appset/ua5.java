/*
 * Runnable that checks its owner's deadline against the clock and, once that deadline has passed,
 * hands the owner's state to uaa.µ.
 */
package com.google.android.gms.internal.appset;

import app.core.AccessMarker;
import app.core.Clock3;

final class ua5 implements Runnable {
    final uaa É;

    @Override
    public final void run() {
        long deadline = this.É.¢();
        // -1 means no deadline is set
        if (deadline != -1L && Clock3.getInstance().now() > deadline) {
            uaa.µ(uaa.£(this.É));
        }
    }

    ua5(uaa owner, AccessMarker marker) {
        this.É = owner;
    }
}
