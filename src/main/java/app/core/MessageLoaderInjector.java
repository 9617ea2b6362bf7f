/*
 * Sets dependencies on a RemoteMessageLoader from outside: each static method passes one service
 * or repository to the loader's matching setter after construction.
 */
package app.core;

import com.music.player.data.remote.JsonApiService;
import com.music.player.module.message.data.LPMessageRepository;
import com.music.player.module.message.data.RemoteMessageLoader;

public final class MessageLoaderInjector {

    public static void injectJsonApiService(RemoteMessageLoader target, JsonApiService service) {
        target.setJsonApiService(service);
    }

    public static void injectLpMessageRepository(RemoteMessageLoader target, LPMessageRepository repository) {
        target.setLpMessageRepository(repository);
    }
}
