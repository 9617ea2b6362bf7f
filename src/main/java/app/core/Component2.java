/*
 * Wires a small object graph around one Context and one MessageListener. The constructor exposes
 * the component itself and the listener as instance providers and feeds the listener provider into
 * a WrapperFactory. It then passes the owner and factory providers to a ListenerComponentFactory
 * wrapped by CachingProvider, and getComponent reads from that last provider. createBuilder makes
 * a new ItemBuilder on each call.
 */
package app.core;

import android.content.Context;

final class Component2 implements BuilderComponent {
    private final AppComponent2 appComponent;
    private final Context context;
    private final Component2 self = this;
    final MessageListener listener;
    private final Provider4 ownerProvider;
    private final Provider4 optionsProvider;
    private final Provider4 factoryProvider;
    private final Provider4 componentProvider;

    @Override
    public final ListenerComponent getComponent() {
        return (ListenerComponent) this.componentProvider.get();
    }

    @Override
    public final ItemBuilderContract createBuilder() {
        return new ItemBuilder(this.appComponent, this.self, null);
    }

    Component2(AppComponent2 appComponent, Context adContext, MessageListener verifyOwner, ComponentMarker adConfig) {
        this.appComponent = appComponent;
        this.context = adContext;
        this.listener = verifyOwner;
        this.ownerProvider = InstanceProvider.of(this.self);
        this.optionsProvider = InstanceProvider.of(this.listener);
        this.factoryProvider = new WrapperFactory(this.optionsProvider);
        // Assigned last because it reads ownerProvider and factoryProvider, which would still be
        // null if this line moved earlier.
        this.componentProvider = CachingProvider.wrap(new ListenerComponentFactory(this.ownerProvider, this.factoryProvider));
    }

    static Context getContext(Component2 adComponent) {
        return adComponent.context;
    }

    static ListenerWrapper createWrapper(Component2 adComponent) {
        return WrapperFactory.create(adComponent.listener);
    }
}
