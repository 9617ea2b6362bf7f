/*
 * Stores a value into an AtomicReference only while the reference holds null, returning true if
 * this call stored it and false once some other value is present.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferences {
    public static boolean setIfNull(AtomicReference reference, Object unused, Object value) {
        boolean expected;
        do {
            expected = reference.compareAndSet(null, value);
            if (expected) {
                // successfully stored
                return true;
            }
        } while (reference.get() == null);
        // the current value is not 'null' anymore
        return false;
    }
}
