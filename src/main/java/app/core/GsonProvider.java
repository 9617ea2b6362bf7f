package app.core;

import com.google.gson.Gson;

/** The shared Gson of GsonHolder, under the name some callers use. */
public final class GsonProvider {
    public static final Gson gson = GsonHolder.GSON;

    private GsonProvider() {
    }

    public static Gson get() {
        return GsonHolder.GSON;
    }

    public static Gson getGson() {
        return GsonHolder.GSON;
    }
}
