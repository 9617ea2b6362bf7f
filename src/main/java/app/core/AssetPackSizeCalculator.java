/*
 * Measures the disk space used by the app's "assetpacks" folder by adding up file lengths through
 * every level of subdirectories.
 */
package app.core;

import android.content.Context;

import java.io.File;

final class AssetPackSizeCalculator {
    private final Context context;

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] listFiles = file.listFiles();
        long j = 0;
        // listFiles returns null when a directory can't be listed, so such a directory adds
        // nothing. Example: a folder with files of 10 and 20 bytes and a subfolder holding 5 bytes
        // gives 35.
        if (listFiles != null) {
            for (File file2 : listFiles) {
                j += sizeOf(file2);
            }
        }
        return j;
    }

    final long calculate() {
        return sizeOf(new File(context.getFilesDir(), "assetpacks"));
    }

    AssetPackSizeCalculator(Context context2) {
        this.context = context2;
    }
}
