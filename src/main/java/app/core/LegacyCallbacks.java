/*
 * Holds one deprecated static onEvent method whose body is empty, so calling it has no effect.
 */
package app.core;

import androidx.annotation.Nullable;

public final class LegacyCallbacks {
    @Deprecated
    public static void onEvent(com.google.android.exoplayer2.drm.uc0 eventDispatcher, int eventId,
            @Nullable com.google.android.exoplayer2.source.uc8.ua3 eventProxy) {
    }
}
