/*
 * Callback taking two non-null arguments, whose accept may throw IOException.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface IoConsumer<T> {
   void accept(@NonNull Object first, @NonNull Object second) throws IOException;
}
