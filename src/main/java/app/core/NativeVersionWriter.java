/*
 * Stateless singleton that writes the integer "native_version" as 0 into a Bundle passed as
 * Object.
 */
package app.core;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleWriter {
    public static final NativeVersionWriter INSTANCE = new NativeVersionWriter();

    private NativeVersionWriter() {}

    @Override // app.core.BundleWriter
    public final void write(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);
    }
}
