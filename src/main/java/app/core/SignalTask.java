/*
 * Signal-collection task that records a string value into the shared recorder. runTask picks the
 * path from loader flags. With Ê set, it runs the inherited task flow. Otherwise, with É set, it
 * reads the identifier directly through recordAdId. With neither flag set, it records nothing.
 * call simply runs runTask and returns null.
 */
package app.core;

import com.google.android.gms.internal.ads.u104;
import com.google.android.gms.internal.ads.u181;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class SignalTask extends ReflectiveTask {

    public SignalTask(u181 source, String str, String str2, u104 builder, int i, int i2) {
        // Only source, builder and i are forwarded; the two strings and the value 24 are fixed
        // here.
        super(source, "ysEnh8zkgcN8WwINs5FP7vGybZW2TtVSX36HO6emvdUrcCkVbC9hrF5Pe5ZSZx3i", "3LefK09sIPCOUz7NkL1WWSLfaBZRcpF19EF9PYnI7oZ=", builder, i, 24);
    }

    /**
     * Returns without recording when the loader has no provider, when encoding yields null, or
     * when getInfo throws IOException. The three recorder writes are made as a group under the
     * recorder's lock.
     */
    private final void recordAdId() {
        AdIdProvider provider = loader.À();
        if (provider == null) {
            return;
        }
        try {
            AdIdProvider.Info info = provider.getInfo();
            String encodedId = AdIdUtils.encode(info.getId());
            if (encodedId != null) {
                synchronized (recorder) {
                    recorder.Ĉ(encodedId);
                    recorder.Ć(info.isLimitAdTrackingEnabled());
                    recorder.ë(6);
                }
            }
        } catch (IOException unused) {
        }
    }

    @Override
    public final Object call() throws Exception {
        runTask();
        return null;
    }

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // When É is false, the reflected static method is called with loader.£() and its string
        // result is stored. Otherwise the identifier comes from the provider, not from reflection.
        if (!loader.É()) {
            synchronized (recorder) {
                recorder.Ĉ((String) method.invoke(null, loader.£()));
            }
            return;
        }
        recordAdId();
    }

    @Override
    public final Void runTask() throws Exception {
        // Ê takes precedence over É, and every path returns null.
        if (loader.Ê()) {
            super.runTask();
            return null;
        } else if (!loader.É()) {
            return null;
        } else {
            recordAdId();
            return null;
        }
    }
}
