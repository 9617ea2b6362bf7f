/*
 * Declares lookups for six app storage directories; each may return null.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.File;

public interface DirectoryProvider {

    @Nullable
    File getFilesDir();

    @Nullable
    File getCacheDir();

    @Nullable
    File getNoBackupDir();

    @Nullable
    File getExternalCacheDir();

    @Nullable
    File getExternalDir();

    @Nullable
    File getCodeCacheDir();
}
