package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.module.base.util.FirebaseGlobalUtils;

/**
 * Sets the injected members of FirebaseGlobalUtils (used by the app component, AppComponent3).
 */
public final class FirebaseGlobalUtilsInjector {
    private FirebaseGlobalUtilsInjector() {
    }

    public static void injectJsonApiService(FirebaseGlobalUtils instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
