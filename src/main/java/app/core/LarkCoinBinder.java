/*
 * Hands a LarkCoinRepository to a LarkCoinViewModel through its setter. The binder keeps no state
 * of its own.
 */
package app.core;

import com.music.player.module.coin.data.LarkCoinRepository;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;

public final class LarkCoinBinder {

    public static void bind(LarkCoinViewModel viewModel, LarkCoinRepository repository) {
        viewModel.setLarkCoinRepository(repository);
    }
}
