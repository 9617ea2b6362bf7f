package app.core;

import androidx.annotation.StringRes;

/** One row of the sort sheet: the sort key's title, the list's order (1 ascending, -1 descending), and whether it is the key in use. */
public class SortItemData {
    @StringRes
    private final int titleRes;
    private final int sortOrder;
    private final boolean checked;

    public SortItemData(@StringRes int titleRes, int sortOrder, boolean checked) {
        this.titleRes = titleRes;
        this.sortOrder = sortOrder;
        this.checked = checked;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean getChecked() {
        return checked;
    }
}
