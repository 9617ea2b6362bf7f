package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.v4.gui.fragment.HotSearchFragment;

public final class HotSearchBinder {
    /**
     * Static helper that passes the service to the fragment's setter.
     */
    public static void setService(HotSearchFragment fragment, JsonApiService service) {
        fragment.setJsonApiService(service);
    }
}
