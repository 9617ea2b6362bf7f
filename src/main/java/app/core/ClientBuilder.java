/*
 * Fluent builder that collects a Context and a name, rejecting null in each setter, then checks
 * both in build before creating a ClientConfigProvider around the stored Store.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

final class ClientBuilder implements SessionBuilder2 {

    private final Store store;

    private Context context;
    private String name;

    @Override
    public final SessionBuilder2 setContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    @Override
    public final SessionBuilder2 setName(String name) {
        Objects.requireNonNull(name);
        this.name = name;
        return this;
    }

    @Override
    public final ConfigProvider6 build() {
        Checks2.checkInstance(context, Context.class);
        Checks2.checkInstance(name, String.class);
        return new ClientConfigProvider(store, context, name, null);
    }

    /**
     * The tag argument is ignored; only the store is kept.
     */
    ClientBuilder(Store store, ClientBuilderTag tag) {
        this.store = store;
    }
}
