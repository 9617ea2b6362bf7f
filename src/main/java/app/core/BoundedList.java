package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * An immutable list that can contain at most {@link #maxSize} elements.
 */
@Immutable
public abstract class BoundedList {

    /**
     * The cap enforced by create(); a list of 33 or more items is rejected.
     */
    private static final int maxSize = 32;

    BoundedList() {}

    public static Builder builder() {
        // Every new builder starts from the one shared empty instance, so building without adding
        // items returns that same object.
        return new BoundedList.Builder(BoundedList.Builder.EMPTY);
    }

    private static BoundedList create(List<Object> items) {
        // Fails on oversize input before wrapping; callers only get a read-only view through
        // getItems().
        ArgumentChecks.checkArgument(items.size() <= maxSize, "Invalid size");
        return new AutoValue_BoundedList(Collections.unmodifiableList(items));
    }

    public abstract List<Object> getItems();

    /**
     * A builder for bounded lists.
     */
    public static final class Builder {

        private static final BoundedList EMPTY =
                create(Collections.emptyList());

        // Returned by build() while no items have been added.
        private final BoundedList parent;
        @Nullable
        private ArrayList<Object> items;

        private Builder(BoundedList list) {
            ArgumentChecks.checkNotNull(list, "parent");
            parent = list;
            items = null;
        }

        /**
         * Builds the immutable {@link BoundedList} instance.
         */
        public BoundedList build() {
            ArrayList<Object> mutableList = items;
            // Null means nothing was added, so the parent is returned as is, with no new size
            // check.
            if (mutableList == null) {
                return parent;
            } else {
                return create(mutableList);
            }
        }

    }
}
