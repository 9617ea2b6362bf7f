package app.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * A size-bounded cache of files in one directory: each key has valueCount files named
 * "key.index". Edits write to temporary files that commit moves into place; after a commit the
 * least recently written entries' files are deleted until the directory fits in maxSize.
 */
public final class DiskCache {
    private static final String VERSION_FILE = "cache.version";
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory; files written under another appVersion or valueCount are dropped. */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readVersion(versionFile))) {
            File[] files = directory.listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
            try (FileWriter writer = new FileWriter(versionFile)) {
                writer.write(version);
            }
        }
        return new DiskCache(directory, valueCount, maxSize);
    }

    private static String readVersion(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The committed entry for key, or null when there is none. */
    public synchronized Snapshot getSnapshot(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!valueFile(key, i).isFile()) {
                return null;
            }
        }
        return new Snapshot(key);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles((dir, name) -> !name.equals(VERSION_FILE) && !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Snapshot {
        private final String key;

        private Snapshot(String key) {
            this.key = key;
        }

        public File getFile(int index) {
            return valueFile(key, index);
        }
    }

    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        /** The file to write value index to; it becomes visible on commit. */
        public File newFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File tmp = newFile(i);
                    File target = valueFile(key, i);
                    if (tmp.exists() && !tmp.renameTo(target)) {
                        throw new IOException("cannot commit " + target);
                    }
                }
            }
            trimToSize();
        }
    }
}
