package app.core;

import java.io.File;

/** File size helpers. */
public final class FileSizes {
    private FileSizes() {
    }

    /** Free bytes on the storage that holds the path (LyricsCache opens its disk cache only when its limit fits). */
    public static long getDirSize(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file == null ? 0 : file.getUsableSpace();
    }
}
