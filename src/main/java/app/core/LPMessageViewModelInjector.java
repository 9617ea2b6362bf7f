package app.core;

import com.music.player.module.message.data.LPMessageRepository;
import com.music.v4.gui.viewmodels.LPMessageViewModel;

/**
 * Sets the injected members of LPMessageViewModel (used by the app component, AppComponent3).
 */
public final class LPMessageViewModelInjector {
    private LPMessageViewModelInjector() {
    }

    public static void injectMessageRepository(LPMessageViewModel instance, LPMessageRepository value) {
        instance.setLpMessageRepository(value);
    }
}
