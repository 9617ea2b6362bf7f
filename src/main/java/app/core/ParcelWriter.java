/*
 * Writes typed field values, each keyed by a FieldDescriptor. Every method returns a ParcelWriter,
 * so calls can be chained, and may throw IOException. Only writeObject accepts a null value.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface ParcelWriter {
    @NonNull
    ParcelWriter writeObject(@NonNull FieldDescriptor fieldDescriptor, @Nullable Object obj) throws IOException;

    @NonNull
    ParcelWriter writeInt(@NonNull FieldDescriptor fieldDescriptor, int i) throws IOException;

    @NonNull
    ParcelWriter writeBoolean(@NonNull FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    @NonNull
    ParcelWriter writeLong(@NonNull FieldDescriptor fieldDescriptor, long j) throws IOException;
}
