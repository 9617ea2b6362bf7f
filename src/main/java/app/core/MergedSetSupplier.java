/*
 * Builds an unmodifiable set from two lists of providers: element providers add one value each,
 * and collection providers add all their values. get() first fetches every collection to size the
 * hash set, then adds the single values and after them the collection values. Duplicates merge,
 * and a null value throws NullPointerException.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class MergedSetSupplier implements Provider2 {
    private static final Provider2 EMPTY =
            SupplierFactory.ofSet(Collections.emptySet());

    private final List objectProviders;
    private final List collectionProviders;

    /**
     * The lists are stored without copying, so later changes to them show up in get(). The third
     * argument is ignored.
     */
    MergedSetSupplier(List set, List other, EmptyHolder8 ignore) {
        this.objectProviders = set;
        this.collectionProviders = other;
    }

    public static SetSupplierBuilder builder(int initialSize, int validator) {
        // Passes both ints unchanged to a new SetSupplierBuilder.
        return new SetSupplierBuilder(initialSize, validator, null);
    }

    @Override
    public final Set get() {
        // For example, 2 element providers plus collections of sizes 3 and 4 give a capacity of 9
        // before duplicates merge.
        int capacity = objectProviders.size();
        List collected = new ArrayList(collectionProviders.size());

        for (int i = 0; i < collectionProviders.size(); i++) {
            Collection values = (Collection)((DependencyProvider)collectionProviders.get(i)).get();
            capacity += values.size();
            collected.add(values);
        }

        Set result = SetUtils.newHashSetWithExpectedSize(capacity);

        for (int i = 0; i < objectProviders.size(); i++) {
            Object value = ((DependencyProvider)objectProviders.get(i)).get();
            Objects.requireNonNull(value);
            result.add(value);
        }

        for (int i = 0; i < collected.size(); i++) {
            for (Object value : (Collection)collected.get(i)) {
                Objects.requireNonNull(value);
                result.add(value);
            }
        }

        return Collections.unmodifiableSet(result);
    }
}
