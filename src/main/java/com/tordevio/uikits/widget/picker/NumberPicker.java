package com.tordevio.uikits.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI kit's number picker: the platform picker whose value-change listener receives the kit's
 * type, so layouts and code use one class.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
