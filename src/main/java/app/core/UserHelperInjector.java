package app.core;

import com.music.player.module.coin.data.LarkCoinRepository;
import com.music.player.module.coin.data.TaskRepository;
import com.music.player.module.coin.utilities.UserHelper;

/**
 * Sets the injected members of UserHelper (used by the app component, AppComponent3).
 */
public final class UserHelperInjector {
    private UserHelperInjector() {
    }

    public static void injectTaskRepository(UserHelper instance, TaskRepository value) {
        instance.setTaskRepository(value);
    }

    public static void injectLarkCoinRepository(UserHelper instance, LarkCoinRepository value) {
        instance.setLarkCoinRepository(value);
    }
}
