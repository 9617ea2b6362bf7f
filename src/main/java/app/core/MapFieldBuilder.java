/*
 * Map provider whose get calls every entry's DependencyProvider and returns a new unmodifiable map
 * from each key to the resolved value.
 */
package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class MapFieldBuilder extends ValueHolder6 {

    private static final DependencyProvider EMPTY_PROVIDER = ProviderFactory.of(Collections.emptyMap());

    MapFieldBuilder(Map map, EmptyHolder5 marker) {
        super(map);
    }

    public static ChainBuilder builder(int i) {
        return new ChainBuilder(i, null);
    }

    @Override
    public final Map get() {

        Map map = MapFactory.create(getValue().size());

        for (Map.Entry entry : (Set<Map.Entry>) getValue().entrySet()) {

            // Each value must be a DependencyProvider, or the cast throws ClassCastException.
            map.put(entry.getKey(), ((DependencyProvider) entry.getValue()).get());

        }

        return Collections.unmodifiableMap(map);

    }

}
