package app.core;

import android.content.SharedPreferences;

/** Saves preference edits in the background (apply), falling back to a direct commit if that fails. */
public class EditorUtils {
    public static void applyEditor(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (AbstractMethodError e) {
            editor.commit();
        }
    }
}
