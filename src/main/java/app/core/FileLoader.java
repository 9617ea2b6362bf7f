/*
 * Loads the file at a non-null path into a LoadedFile, is annotated for worker threads, and may
 * throw IOException.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface FileLoader {
    @NonNull
    @WorkerThread
    LoadedFile load(@NonNull String path) throws IOException;
}
