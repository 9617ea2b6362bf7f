package app.core;

import com.music.player.data.remote.JsonApiService;

public final class HomeServiceBinder {
    /**
     * Static helper that passes the service to the loader's setter.
     */
    public static void setService(DailyPlaylistLoader loader, JsonApiService service) {
        loader.setJsonApiService(service);
    }
}
