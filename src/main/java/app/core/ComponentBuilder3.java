/*
 * Collects a Context and a MessageListener in any order, rejecting null at once, and builds a
 * Component2 from them and the app component once both are set.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

final class ComponentBuilder3 implements AdComponentBuilder {

    private final AppComponent2 appComponent;
    private Context context;
    private MessageListener messageListener;

    ComponentBuilder3(AppComponent2 appComponent, BuilderMarker marker) {
        this.appComponent = appComponent;
    }

    @Override
    public final AdComponentBuilder context(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public final AdComponentBuilder messageListener(MessageListener messageListener) {
        Objects.requireNonNull(messageListener);
        this.messageListener = messageListener;
        return this;
    }

    @Override
    public final AdComponent build() {
        // Fails here if either setter was never called, before anything is constructed.
        Checks2.checkBuilderRequirement(context, Context.class);
        Checks2.checkBuilderRequirement(messageListener, MessageListener.class);
        // The last constructor argument is always null here.
        return new Component2(appComponent, context, messageListener, null);
    }
}
