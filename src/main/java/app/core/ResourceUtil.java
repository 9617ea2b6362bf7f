package app.core;

import android.content.Context;

import com.music.player.app.MusicPlayerApplication;

/** Looks up the app's own resource ids by name. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The id resource {@code name} of the app package, 0 when there is none. */
    public static int getResourceIdByName(String name) {
        Context context = MusicPlayerApplication.getAppContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
