/*
 * Keeps the API 32 setSpatializationBehavior builder call in its own non-inlined static method,
 * which callers may only use on API 32 or later.
 */
package app.core;

import android.media.AudioAttributes;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;

@RequiresApi(32)
final class AudioAttributesApi32 {
    @DoNotInline
    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
