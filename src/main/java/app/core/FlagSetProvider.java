/*
 * Supplier that builds a set of listener executors under a settings flag. When the flag is true,
 * the set holds one ListenerExecutor that ties the second provider's target to the shared
 * scheduled executor; otherwise the set is empty.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class FlagSetProvider implements Supplier2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    @Override
    public final Object get() {
        BackgroundExecutor schedulerExecutor = SharedExecutors.SCHEDULED;
        Checks2.checkNotNull(schedulerExecutor);
        // The second provider is cast to ListenerTargetProvider, so it must be one. It is queried
        // even when the flag leaves the set empty.
        ListenerTarget listenerTarget = ((ListenerTargetProvider) this.secondProvider).get();

        Set flagSet;
        if ((Boolean) ServiceHolder3.getSettings().getValue(FlagKeys.FLAG_SET_ENABLED)) {
            flagSet = Collections.singleton(new ListenerExecutor(listenerTarget, schedulerExecutor));
        } else {
            flagSet = Collections.emptySet();
        }

        Checks2.checkNotNull(flagSet);
        return flagSet;
    }

    public FlagSetProvider(Provider4 provider4, Provider4 provider4_2) {
        this.firstProvider = provider4;
        this.secondProvider = provider4_2;
    }
}
