package app.core;

import android.content.Context;

import java.io.File;

public class ResourceInstaller {

    public interface FileStore {
        void loadLibrary(String str);

        void ensureExists(String str);

        String extractLibName(String str);

        String[] getSupportedAbis();

        String mapLibraryName(String str);
    }

    public interface PathCallback {
        void accept(String str);
    }

    public interface ResultCallback {
        void onError(Throwable th);

        void onSuccess();
    }

    public interface ExtractCallback {
        void onExtract(Context context, String[] paths, String target, File directory, ExtractTask task);
    }

    /**
     * The short form passes a null second string and no result callback.
     */
    public static void install(Context context, String str) {
        install(context, str, null, null);
    }

    public static void install(Context context, String str, String str2, ResultCallback resultCallback) {
        // Each install uses a new ExtractTask, so no state carries over between calls.
        new ExtractTask().run(context, str, str2, resultCallback);
    }
}
