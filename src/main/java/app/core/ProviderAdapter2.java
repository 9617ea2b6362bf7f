/*
 * Provider whose get resolves the AppRuntimeHolder from its dependency provider on every call and
 * returns that holder's getActivity() result; nothing is cached between calls.
 */
package app.core;

public final class ProviderAdapter2 implements Factory2
{
    private final DependencyProvider appRuntimeProvider;
    private final AdContextProvider contextProvider;

    public ProviderAdapter2(final AdContextProvider contextProvider, final DependencyProvider appRuntimeProvider) {
        this.contextProvider = contextProvider;
        this.appRuntimeProvider = appRuntimeProvider;
    }

    @Override
    public final AdExecutor get() {
        return ((AppRuntimeHolder)this.appRuntimeProvider.get()).getActivity();
    }
}
