package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.feature.download.CopyrightCheckHelper;

public final class CopyrightCheckBridge {

    public static void applyService(CopyrightCheckHelper checker, JsonApiService service) {
        checker.setJsonApiService(service);
    }

    public static void applyClient(CopyrightCheckHelper checker, okhttp3.OkHttpClient client) {
        checker.setClient(client);
    }
}
