/*
 * Immutable holder that pairs a View with an optional OverlayListener, an AdSize2, an integer
 * position, and enabled and visible flags. All values are fixed at construction and read back
 * through getters.
 */
package app.core;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewInfo {

    private final View view;
    /**
     * May be null, so callers of getListener must check before use.
     */
    private final OverlayListener listener;
    private final AdSize2 size;
    private final int position;
    private final boolean enabled;
    private final boolean visible;

    public ViewInfo(View view, @Nullable OverlayListener listener, AdSize2 size, int position, boolean enabled, boolean visible) {
        this.view = view;
        this.listener = listener;
        this.size = size;
        this.position = position;
        this.enabled = enabled;
        this.visible = visible;
    }

    public final int getPosition() {
        return position;
    }

    public final View getView() {
        return view;
    }

    @Nullable
    public final OverlayListener getListener() {
        return listener;
    }

    public final AdSize2 getSize() {
        return size;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }
}
