/*
 * Adapts the data-binding after-text-changed listener to one shared callback. The index fixed at
 * construction is passed along as the source id, so a single callback can tell which bound view's
 * text changed.
 */
package com.music.player.generated.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AfterTextChanged implements TextViewBindingAdapter.AfterTextChanged {

    // callback impls
    final TextChangedCallback callback;
    // values
    final int index;

    // listener impl
    @Override
    public void afterTextChanged(android.text.Editable arg0) {
        this.callback.onTextChanged(this.index, arg0);
    }
    public AfterTextChanged(TextChangedCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    public interface TextChangedCallback {
        void onTextChanged(int sourceId, android.text.Editable arg0);
    }
}
