/*
 * Package-private storage contract: write a long with a message, read back bytes or a string that
 * may be null, clear, and flush.
 */
package app.core;

import androidx.annotation.Nullable;

interface Storage {

    public void write (long x, String msg);

    @Nullable
    public byte[] readBytes();

    @Nullable
    public String readString ();

    public void clear();

    public void flush ();

}
