/*
 * Writes SharedPreferences edits without blocking the caller; save and apply both forward to
 * applyEditor.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Deprecated
public class PrefsCompat {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The name most callers use for applyEditor. */
    public static void save(SharedPreferences.Editor editor) {
        applyEditor(editor);
    }

    /** The name other callers use for applyEditor. */
    public static void apply(SharedPreferences.Editor editor) {
        applyEditor(editor);
    }

    @TargetApi(9)
    public static void applyEditor(final SharedPreferences.Editor editor) {
        // From API 9 the editor's own apply() is used. Below that, commit() runs on one shared
        // background thread, so queued edits are written one at a time in submission order.
        if (isSdkAtLeast(9)) {
            editor.apply();
        } else {
            EXECUTOR.execute(new Runnable() {
                @Override public void run() {
                    editor.commit();
                }
            });
        }
    }

    public static boolean isSdkAtLeast(int api) {
        return getSdkVersion() >= api;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
