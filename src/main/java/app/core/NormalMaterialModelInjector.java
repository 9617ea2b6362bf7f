package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.module.playpage.material.NormalMaterialModel;

/**
 * Sets the injected members of NormalMaterialModel (used by the app component, AppComponent3).
 */
public final class NormalMaterialModelInjector {
    private NormalMaterialModelInjector() {
    }

    public static void injectJsonApiService(NormalMaterialModel instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
