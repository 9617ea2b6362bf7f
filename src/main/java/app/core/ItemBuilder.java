/*
 * Collects an id and a label, then builds an ItemComponentImpl from them together with the app and
 * parent components passed in at construction.
 */
package app.core;

import java.util.Objects;

final class ItemBuilder implements ItemBuilderContract {
    private final AppComponent2 appComponent;
    private final Component2 component;

    private Long id;
    private String label;

    @Override
    public final ItemComponent build() {
        // Both values must have been set; id is a boxed Long, so an unset id is null rather than
        // 0.
        Checks2.checkBuilderRequirement(id, Long.class);
        Checks2.checkBuilderRequirement(label, String.class);
        return new ItemComponentImpl(appComponent, component, id, label, null);
    }

    ItemBuilder(AppComponent2 appComponent, Component2 component, Scope2 scope) {
        this.appComponent = appComponent;
        this.component = component;
    }

    @Override
    public final ItemBuilderContract setId(long id) {
        this.id = id;
        return this;
    }

    @Override
    public final ItemBuilderContract setLabel(String label) {
        this.label = Objects.requireNonNull(label);
        return this;
    }
}
