/*
 * Request parameters whose excluded and included key sets are always empty, whatever listener is
 * passed.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

final class EmptyRequestParams extends RequestParams {

    @Override
    public Set getExcludedKeys(ImpressionDelayListener impressionDelayListener) {
        return Collections.emptySet();
    }

    @Override
    public Set getIncludedKeys(ImpressionDelayListener impressionDelayListener) {
        return Collections.emptySet();
    }

    /**
     * Ignores contextualClient and passes null as the parent's second argument.
     */
    EmptyRequestParams(ContextualClient contextualClient, OverlayLauncherHook launcherHook) {
        super(launcherHook, null);
    }
}
