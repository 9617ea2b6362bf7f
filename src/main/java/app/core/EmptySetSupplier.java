/*
 * Returns Collections.emptySet() from each get, after passing it through NullChecks; the
 * constructor keeps the given ClockProvider.
 */
package app.core;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier implements Supplier2 {

    private final ClockProvider clockProvider;

    @Override
    public final Object get() {
        Set set = Collections.emptySet();
        NullChecks.checkNotNull(set);
        return set;
    }

    public EmptySetSupplier(ClockProvider clockProvider) {
        this.clockProvider = clockProvider;
    }
}
