/*
 * Wraps a list of ItemGroup entries in a zzfvn built by zzm, compares by that list's equality, and
 * answers whether any selected group has a given type.
 */
package app.core;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfvn;

import java.util.List;

public final class FilteredItemList {

    private final zzfvn items;
    /**
     * Shared empty instance built from zzo().
     */
    public static final FilteredItemList EMPTY = new FilteredItemList(zzfvn.zzo());
    public static final Factory2 FACTORY = SingletonEmpty.INSTANCE;

    public FilteredItemList(List list) {
        this.items = zzfvn.zzm(list);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        FilteredItemList filteredItemList;
        if (this == obj) {
            return true;
        }
        return obj != null && FilteredItemList.class == obj.getClass() && this.items.equals((filteredItemList = (FilteredItemList) obj).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    public final zzfvn getItems() {
        return this.items;
    }

    /**
     * Scans linearly and returns true at the first group that is both selected and of type i. For
     * example, groups (type 2, unselected) and (type 2, selected) give true for 2, while an empty
     * list gives false.
     */
    public final boolean containsType(int i) {
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            ItemGroup group = (ItemGroup) this.items.get(i2);
            if (group.isSelected() && group.getType() == i) {
                return true;
            }
        }
        return false;
    }
}
