/*
 * A LinearLayout subclass whose three constructors pass their arguments straight to LinearLayout;
 * it adds no drawing, layout or touch behaviour of its own.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ToolbarSearchLayout extends LinearLayout {

    public ToolbarSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ToolbarSearchLayout(Context context) {
	    super(context);
    }

    public ToolbarSearchLayout(Context context, @Nullable AttributeSet attrs) {
	    super(context, attrs);
    }
}
