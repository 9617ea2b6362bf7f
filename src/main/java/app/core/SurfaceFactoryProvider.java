/*
 * Builds a new HardwareAccelerationSignalSupplier on every get call from the shared async
 * executor, a view group, a context and a merged set. The view group and set providers are cast to
 * ViewGroupHolder and MergedSetSupplier, so other provider types throw ClassCastException.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;

public final class SurfaceFactoryProvider implements Supplier2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 setProvider;
    private final Provider4 viewGroupProvider;


    @Override
    public final Object get() {
        // The executor comes from SharedExecutors.ASYNC and is checked for null before use.
        CallbackExecutorService callbackExecutorService = SharedExecutors.ASYNC;
        Checks2.checkNotNull(callbackExecutorService);
        ViewGroup viewGroup = ((ViewGroupHolder) this.viewGroupProvider).getViewGroup();
        return new HardwareAccelerationSignalSupplier(
                callbackExecutorService,
                viewGroup,
                (Context) this.contextProvider.get(),
                ((MergedSetSupplier) this.setProvider).get()
        );
    }

    public SurfaceFactoryProvider(Provider4 executorProvider, Provider4 viewGroupProvider, Provider4 contextProvider, Provider4 setProvider) {
        this.executorProvider = executorProvider;
        this.viewGroupProvider = viewGroupProvider;
        this.contextProvider = contextProvider;
        this.setProvider = setProvider;
    }
}
