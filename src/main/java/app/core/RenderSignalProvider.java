/*
 * Renders custom native ads through an optional CustomRenderer and wraps the render call in an
 * async task. canRender requires a renderer and a render payload. render builds a RenderSignal
 * whose listener is a ClickForwarder and wraps it with the response's spec and payload. It then
 * schedules renderer.render on the executors, tagged with the SYN and ACK events.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.u2ae;
import com.google.android.gms.internal.ads.zzfib;

public final class RenderSignalProvider implements AdRendererProvider {
    private final u2ae executor;
    private final CallbackExecutorService callbackExecutor;
    @Nullable
    private final CustomRenderer renderer;
    private final ContextualClient contextualClient;

    /**
     * The trailing byte array is accepted but never stored.
     */
    public RenderSignalProvider(u2ae executor, CallbackExecutorService callbackExecutor, CustomRenderer renderer, ContextualClient contextualClient, byte[] unused) {
        this.executor = executor;
        this.callbackExecutor = callbackExecutor;
        this.renderer = renderer;
        this.contextualClient = contextualClient;
    }

    // Static accessor for the contextual client.
    static ContextualClient getContextualClient(RenderSignalProvider provider) {
        return provider.contextualClient;
    }

    @Override
    public final FutureResult render(AdRequest2 request, AdResponse response) {
        AdCallback callback = new AdCallback();
        RenderSignal signal = new RenderSignal();
        signal.setListener(new ClickForwarder(this, callback, request, response, signal));
        NativeAdWrapper wrapper = new NativeAdWrapper(signal, response.renderConfig.spec, response.renderConfig.payload);
        u2ae executor = this.executor;
        zzfib renderSyn = zzfib.CUSTOM_RENDER_SYN;
        // Relies on canRender having returned true: renderer, renderConfig and payload are used
        // without null checks here and inside the task.
        return TaskBuilder.create(() -> renderer.render(wrapper), callbackExecutor, renderSyn, executor)
                .withEvent(zzfib.CUSTOM_RENDER_ACK)
                .withCallback(callback)
                .build();
    }

    @Override
    public final boolean canRender(AdRequest2 request, AdResponse response) {
        return renderer != null && response.renderConfig != null && response.renderConfig.payload != null;
    }
}
