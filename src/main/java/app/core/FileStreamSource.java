/*
 * Stream content backed by a file. The length is read from the file on each call, and each
 * openStream call opens a new FileInputStream. Because every open starts a fresh stream, the
 * content reports itself as repeatable.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileStreamSource extends StreamContent {
    private final File file;

    public FileStreamSource(String name, File file2) {
        super(name);
        this.file = ArgChecks.checkNotNull(file2);
    }

    @Override
    public long getContentLength() {
        return this.file.length();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(this.file);
    }

    @Override
    public FileStreamSource setName(String name) {
        // Narrows the return type so chained calls keep FileStreamSource. The cast assumes
        // super.setName returns this object.
        return (FileStreamSource) super.setName(name);
    }
}
