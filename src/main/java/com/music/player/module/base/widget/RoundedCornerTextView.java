/*
 * A capsule button whose corner radius comes from XML: attribute index 0 of the
 * RoundedCornerTextView styleable, defaulting to 2dp in pixels, handed to the base class through
 * getRoundRadius.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.music.player.R;

import app.core.DisplayUtils;

public class RoundedCornerTextView extends CapsuleWithSkinButton {

    private int roundRadius;

    /**
     * Without attributes, roundRadius keeps its default of 0.
     */
    public RoundedCornerTextView(Context context) {
        super(context, null);
    }

    public RoundedCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerTextView);
        roundRadius = (int) typedArray.getDimension(0, DisplayUtils.dp2px(context, 2.0F));
        typedArray.recycle();
    }

    @Override
    protected int getRoundRadius() {
        return roundRadius;
    }

}
