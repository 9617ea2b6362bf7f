/*
 * Shows a row of capsule blocks as a stepped level control and turns horizontal touches into a
 * block count. setBlocksCount rebuilds the child buttons, and both it and onSizeChanged derive the
 * width of one block. onTouchEvent maps a touch x to a progress through that width, and
 * setProgress clamps, stores and repaints through updateButtons before telling the listener.
 * Progress runs from 0, where nothing is highlighted, up to the block count.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.music.player.R;

import java.util.ArrayList;
import java.util.List;

import app.core.DeviceUtils;

public class BlockSeekBar extends LinearLayout {
    /**
     * Holds one child per block, in the same order as the views added to the layout; getBlockCount
     * is its size.
     */
    private List<CapsuleWithSkinButton> buttons = new ArrayList<>();
    private int progress = 0;
    /**
     * Pixel width of one block, used to divide touch x; it is 0 until the view has a measured
     * width.
     */
    private int blockWidth = 0;

    private int selectedColor;
    private int preSelectedColor;
    private int unselectedColor;
    private boolean rtl;
    private OnProgressChangeListener listener;

    public BlockSeekBar(Context context) {
        this(context, null);
    }

    public BlockSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rtl = DeviceUtils.isRtl(context);
        // Index 2 gives the selected color, 1 the pre-selected one, 3 the unselected one and 0 the
        // starting block count, with blue, blue and black as fallbacks.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlockSeekBar);
        selectedColor = typedArray.getColor(2, Color.BLUE);
        preSelectedColor = typedArray.getColor(1, Color.BLUE);
        unselectedColor = typedArray.getColor(3, Color.BLACK);
        setBlocksCount(typedArray.getInt(0, 0));
        setOrientation(HORIZONTAL);
        typedArray.recycle();
    }

    private void addButtons(int count) {
        for (int i = 0; i < count; i++) {
            CapsuleWithSkinButton button = new CapsuleWithSkinButton(getContext());
            // Zero width with weight 1 splits the row evenly among the blocks; clicks and focus
            // are turned off so the children do not take touches and the row handles them itself.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            button.setClickable(false);
            button.setFocusable(false);
            addView(button);
            buttons.add(button);
        }
    }

    private void updateButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            CapsuleWithSkinButton button = buttons.get(i);
            // Insets come from the measured size, so they are zero before layout and are redone in
            // onSizeChanged; a 60x56 block gets 15 px at the sides and 4 px at top and bottom.
            int marginY = button.getMeasuredHeight() / 14;
            int marginX = button.getMeasuredWidth() / 4;

            button.setCapsulePadding(marginX, marginY, marginX, marginY);
            // With progress 3, block index 2 takes selectedColor, indices 0 and 1 take
            // preSelectedColor and the rest take unselectedColor; progress 0 leaves every block
            // unselected.
            if (i + 1 == progress) {
                button.setColor(selectedColor);
            } else if (i < progress) {
                button.setColor(preSelectedColor);
            } else {
                button.setColor(unselectedColor);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blockWidth = buttons.size() <= 0 ? 0 : getMeasuredWidth() / buttons.size();
        updateButtons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
            }

            // In right-to-left layouts x is mirrored so counting starts from the right edge.
            // Example: width 300 with 5 blocks gives blockWidth 60, and x 130 yields progress 2;
            // Math.max keeps the division defined when blockWidth is 0.
            float pressedX = rtl ? (getMeasuredWidth() - event.getX()) : event.getX();
            int progress = (int) (pressedX / Math.max(blockWidth, 1));
            if (progress != getProgress()) {
                setProgress(progress);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onStopTrackingTouch();
            }
        }
        // Consuming every event keeps the rest of the gesture coming here, so moves and the final
        // up still arrive.
        return true;
    }

    public void setBlocksCount(int count) {
        removeAllViews();
        buttons.clear();
        addButtons(count);
        // Uses the current measured width, which is 0 before layout; onSizeChanged computes it
        // again once a size is known.
        blockWidth = count <= 0 ? 0 : getMeasuredWidth() / count;
        updateButtons();
    }

    public void setPreSelectedColor(@ColorInt int preSelectedColor) {
        this.preSelectedColor = preSelectedColor;
        updateButtons();
    }

    public void setProgress(int progress) {
        // Clamped to 0 through the block count, and an unchanged value returns before repainting
        // or notifying, so the listener hears only real changes.
        int maxProgress = getBlockCount();
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        updateButtons();
        if (listener != null) {
            listener.onProgressChanged();
        }
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        updateButtons();
    }

    public void setUnselectedColor(@ColorInt int unselectedColor) {
        this.unselectedColor = unselectedColor;
        updateButtons();
    }

    public int getBlockCount() {
        return buttons.size();
    }

    public int getProgress() {
        return progress;
    }

    public float getProgressPercentage() {
        // Zero blocks give 0 instead of a division by zero.
        return getBlockCount() == 0 ? 0 : (float) getProgress() / (float) getBlockCount();
    }

    /**
     * onStartTrackingTouch fires on touch down, onProgressChanged after each effective change and
     * onStopTrackingTouch on touch up.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged();

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressPercentage(float percentage) {
        // Rounds to the nearest block: 5 blocks at 0.5 gives round(2.5) = 3, which
        // getProgressPercentage then reports as 0.6.
        setProgress(Math.round(getBlockCount() * percentage));
    }
}
