package app.core;

import com.google.gson.Gson;

/** The app's shared Gson instance, under the names callers use. */
public final class GsonHolder {
    public static final Gson GSON = new Gson();
    public static final Gson gson = GSON;

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }
}
