package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.module.base.util.FirebaseGlobalUtils;

/** Hands the API service to {@link FirebaseGlobalUtils}. */
public final class ServiceBinder {
    /**
     * Only forwards the service; neither argument is checked here.
     */
    public static void bind(FirebaseGlobalUtils utils, JsonApiService service) {
        utils.setJsonApiService(service);
    }
}
