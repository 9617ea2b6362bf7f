/*
 * Wraps a read-only RandomAccessFile as a RandomAccessSource, passing reads, seeks and length
 * straight through without changing the bytes.
 */
package app.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A plain file read as it is on disk, for files that are neither lark nor private files.
 */
public final class FileDataSource implements RandomAccessSource {
    private final RandomAccessFile file;

    public FileDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    /**
     * readAt moves the shared file pointer, so a later read continues after this one rather than
     * from the earlier position.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        file.seek(position);
        return file.read(buffer, offset, length);
    }

    @Override
    public void seek(long position) throws IOException {
        file.seek(position);
    }

    @Override
    public long length() throws IOException {
        return file.length();
    }

    @Override
    public void close() {
        // A failing close is reported and swallowed, so callers never get an exception from close.
        try {
            file.close();
        } catch (IOException e) {
            AppLog.reportCaught(e);
        }
    }
}
