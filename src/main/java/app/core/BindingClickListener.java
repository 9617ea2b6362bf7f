package app.core;

import android.view.View;

/**
 * The click listener a data-binding class hands to its views: a click is passed to the binding
 * with the id of the expression it came from.
 */
public final class BindingClickListener implements View.OnClickListener {

    /** The bindings implement one of these three names; each passes on to the next. */
    public interface ClickCallback {
        default void onBindingClick(int sourceId, View view) {
            onClick(sourceId, view);
        }

        default void onClick(int sourceId, View view) {
            _internalCallbackOnClick(sourceId, view);
        }

        default void _internalCallbackOnClick(int sourceId, View view) {
            onBindingClick(sourceId, view);
        }
    }

    private final ClickCallback callback;
    private final int sourceId;

    public BindingClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onBindingClick(sourceId, view);
    }
}
