package app.core;

import sun.misc.Unsafe;

public final class UnsafeUtil {

    // Retries the swap as long as the field still holds the expected value.
    public static boolean casField(Unsafe unsafe, Object target, long offset, Object expect, Object update) {
        while (true) {
            if (unsafe.compareAndSwapObject(target, offset, expect, update)) {
                return true;
            }
            // Returns false only after reading a value other than expect; otherwise the swap is
            // tried again.
            if (unsafe.getObject(target, offset) != expect) {
                return false;
            }
        }
    }
}
