package app.core;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Static forwards to the support menu item's own setters.
 */
public final class MenuItemCompatHelper {
    public static MenuItem setContentDescription(SupportMenuItem supportMenuItem, CharSequence charSequence) {
        // Returns the item that the setter returns.
        return supportMenuItem.setContentDescription(charSequence);
    }

    public static MenuItem setTooltipText(SupportMenuItem supportMenuItem, CharSequence charSequence) {
        return supportMenuItem.setTooltipText(charSequence);
    }
}
