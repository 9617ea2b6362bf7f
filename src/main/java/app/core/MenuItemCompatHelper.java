/*
 * Static helpers that set a content description or tooltip on a SupportMenuItem and return
 * whatever the item's own setter returns, so callers can keep chaining calls.
 */
package app.core;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemCompatHelper {
    public static MenuItem setContentDescription(SupportMenuItem supportMenuItem, CharSequence contentDescription) {
        return supportMenuItem.setContentDescription(contentDescription);
    }

    public static MenuItem setTooltipText(SupportMenuItem supportMenuItem, CharSequence tooltipText) {
        return supportMenuItem.setTooltipText(tooltipText);
    }
}
