/*
 * Entry points and callback interfaces for installing a named library. Each install call runs a
 * new ExtractTask with the context, library name, optional version and optional result callback,
 * so no state is shared between calls.
 */
package app.core;

import android.content.Context;

import java.io.File;

public class ResourceInstaller {

    /**
     * Operations used for loading, locating and naming native libraries.
     */
    public interface FileStore {
        void loadLibrary(String libraryName);

        void ensureExists(String path);

        String extractLibName(String fileName);

        String[] getSupportedAbis();

        String mapLibraryName(String libraryName);
    }

    public interface PathCallback {
        void accept(String path);
    }

    /**
     * Reports the outcome of an install to the caller.
     */
    public interface ResultCallback {
        void onError(Throwable throwable);

        void onSuccess();
    }

    public interface ExtractCallback {
        void onExtract(Context context, String[] paths, String target, File directory, ExtractTask task);
    }

    /**
     * The short form passes a null version and no result callback.
     */
    public static void install(Context context, String library) {
        install(context, library, null, null);
    }

    /**
     * A fresh task is created per call, so concurrent installs do not share task state.
     */
    public static void install(Context context, String library, String version, ResultCallback resultCallback) {
        new ExtractTask().run(context, library, version, resultCallback);
    }
}
