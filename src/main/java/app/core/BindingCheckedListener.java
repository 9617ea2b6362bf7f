package app.core;

import android.widget.CompoundButton;

/**
 * The checked-change listener a data-binding class hands to its views: a change is passed to the
 * binding with the id of the expression it came from.
 */
public final class BindingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public interface CheckedCallback {
        void onCheckedChanged(int sourceId, CompoundButton button, boolean isChecked);
    }

    private final CheckedCallback callback;
    private final int sourceId;

    public BindingCheckedListener(CheckedCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        callback.onCheckedChanged(sourceId, button, isChecked);
    }
}
