/*
 * Holds a volatile placeholder that starts as a no-op instance. Both configure and setup have
 * empty bodies.
 */
package app.core;

import android.annotation.TargetApi;

public final class PlatformCompat {
    private static volatile Placeholder9 placeholder = new NoOpPlaceholder();

    public static void configure(int i) {
    }

    @TargetApi(28)
    public static void setup() {
    }
}
