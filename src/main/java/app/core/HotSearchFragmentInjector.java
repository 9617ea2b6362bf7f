package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.v4.gui.fragment.HotSearchFragment;

/**
 * Sets the injected members of HotSearchFragment (used by the app component, AppComponent3).
 */
public final class HotSearchFragmentInjector {
    private HotSearchFragmentInjector() {
    }

    public static void injectJsonApiService(HotSearchFragment instance, JsonApiService value) {
        instance.setJsonApiService(value);
    }
}
