/*
 * Atomically stores value into an empty AtomicReference, returning true only when this call placed
 * it and false once any value is present.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceUtil
{
    public static boolean setIfAbsent(AtomicReference atomicReference, Object voidVal, Object value) {
        do {
            if (atomicReference.compareAndSet(null, value)) {
                return true;
            }
        } while (atomicReference.get() == null);
        return false;
    }
}
