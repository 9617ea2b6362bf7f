/*
 * Draws a section index strip at the right edge of a RecyclerView. Labels come from the adapter's
 * SectionIndexer; touching the strip picks a section, scrolls the list to it and shows a bubble
 * with that label. Visibility runs through a four-state machine in which a main-looper Handler
 * posts timed ticks that fade progress in or out and advance the state. The host must call
 * updateBounds before any touch or draw, setAdapter before touches, and drawFastScroller when
 * drawing.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.crashx.R;

public class FastScroller {
    // Visibility states: hidden, fading in, fully visible, waiting to fade out.
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_VISIBLE = 2;
    private static final int STATE_AUTO = 3;

    private int state = STATE_HIDDEN;
    private final int offset;
    private final int bubbleTextColor;
    private final float bubblePadding;

    private final RecyclerView recyclerView;
    /**
     * -1 unless a drag is in progress; the bubble is drawn only for a value of 0 or more.
     */
    private int selectedSection = -1;
    /**
     * Null until updateBounds runs; the hit test, the section lookup and drawing all read it.
     */
    private RectF bounds;
    private final Handler handler;
    /**
     * Fade level from 0 to 1; section labels are drawn with an alpha of 255 times this value.
     */
    private float progress;
    private boolean dragging = false;
    private SectionIndexer indexer = null;
    private String[] sections = null;
    private int trackColor;
    private int accentColor;
    private final int bubbleColor;
    private final Paint trackPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final Paint bubblePaint = new Paint();
    private final Paint bubbleTextPaint = new Paint();
    private final RectF bubbleRect = new RectF();
    private final float bubbleWidth;
    private final float gap;
    private final float trackPadding;
    private final float bubbleMarginPx;
    private final float bubbleRadius;
    private final float density;
    private final float scaledDensity;

    public FastScroller(Context context, RecyclerView recyclerView) {
        offset = 0;

        // Only one tick is queued at a time, and each tick reads the current state to decide what
        // to do next.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (state) {
                    case STATE_SHOWING:
                        // Moves 20% of the remaining distance each 10 ms: 0, 0.2, 0.36, 0.488 and
                        // so on, passing 0.9 on the 11th tick and snapping to 1.
                        progress += (1.0f - progress) * 0.2;
                        if (progress > 0.9) {
                            progress = 1.0f;
                            setState(FastScroller.STATE_VISIBLE);
                        }
                        recyclerView.invalidate();
                        // This tick is queued even after the snap; it then finds STATE_VISIBLE and
                        // switches to STATE_AUTO.
                        scheduleFade(10);
                        break;
                    case STATE_VISIBLE:
                        setState(FastScroller.STATE_AUTO);
                        break;
                    case STATE_AUTO:
                        // Shrinks by 20% each 10 ms after the 1500 ms wait: 1, 0.8, 0.64 and so
                        // on, dropping below 0.1 on the 11th tick.
                        progress -= progress * 0.2;
                        if (progress < 0.1) {
                            progress = 0;
                            setState(FastScroller.STATE_HIDDEN);
                        }
                        recyclerView.invalidate();
                        // After the switch to hidden, this last tick matches no case, which ends
                        // the loop.
                        scheduleFade(10);
                        break;
                }
            }
        };

        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.recyclerView = recyclerView;

        // Sizes are set in dp; at a density of 3, the strip is 72 px wide with a 24 px gap from
        // the right edge.
        this.bubbleWidth = dpToPx(24);
        this.gap = dpToPx(8);
        this.trackPadding = dpToPx(50);
        this.bubblePadding = dpToPx(10);
        this.bubbleMarginPx = dpToPx(13);
        this.bubbleTextColor = ContextCompat.getColor(context, R.color.night_foreground_primary);
        this.bubbleRadius = dpToPx(12.0f);

        Resources.Theme theme = context.getTheme();
        this.trackColor = ThemeAttrUtils.getThemeColor(theme, R.attr.background_nature);
        this.accentColor = ThemeAttrUtils.getThemeColor(theme, R.attr.main_primary);
        this.bubbleColor = ThemeAttrUtils.getThemeColor(theme, R.attr.main_primary);

        trackPaint.setAntiAlias(true);
    }

    private void scheduleFade(long delay) {
        // Removing the pending tick first keeps a single timer, so rescheduling restarts the delay
        // rather than stacking ticks.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Maps a touch y to a section index over the track minus bubblePadding at both ends, clamped to
     * 0..length-1. For example, with height 1000, padding 100 and 8 sections, each section gets
     * 100 px, so y = top + 350 gives 2. updateBounds must have run first.
     */
    private int sectionAt(float y) {
        if (sections == null || sections.length == 0) return 0;
        if (y < bounds.top + bubblePadding) return 0;
        if (y >= bounds.top + bounds.height() - bubblePadding) return sections.length - 1;
        return (int) ((y - bounds.top - bubblePadding) / ((bounds.height() - (bubblePadding * 2)) / sections.length));
    }

    private void updateSections() {
        if (indexer != null) {
            // The indexer's getSections must return a String[]; any other array type throws
            // ClassCastException here.
            sections = (String[]) indexer.getSections();
        }
    }

    private void scrollToSection(int section) {
        // The argument is an adapter position. It is placed at the top of the list, and layout
        // managers other than LinearLayoutManager are left alone.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(section, 0);
        }
    }

    private void setState(int state) {
        // Values outside 0..3 are ignored.
        if (state < 0 || state > 3) return;
        this.state = state;
        switch (state) {
            case STATE_HIDDEN:
                handler.removeMessages(0);
                break;
            case STATE_SHOWING:
                // The fade-in starts from 0 with an immediate tick.
                progress = 0;
                scheduleFade(0);
                break;
            case STATE_VISIBLE:
                // Stops any fade so the strip stays fully shown during a drag; it redraws only if
                // progress changes.
                handler.removeMessages(0);
                if (progress != 1) {
                    progress = 1;
                    recyclerView.invalidate();
                }
                break;
            case STATE_AUTO:
                // Shows the strip at full strength and starts the fade-out after 1500 ms.
                progress = 1;
                scheduleFade(1500);
                break;
        }
    }

    public void applyTheme(Resources.Theme theme) {
        trackColor = ThemeAttrUtils.getThemeColor(theme, R.attr.background_nature);
        // bubbleColor is final and keeps the color from construction.
        accentColor = ThemeAttrUtils.getThemeColor(theme, R.attr.main_primary);
    }

    public boolean isInBounds(float x, float y) {
        // The x test has no right limit and reaches gap px left of the strip, so a touch on the
        // strip or to its right counts; y includes both ends.
        return x >= bounds.left - gap && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    public void drawFastScroller(Canvas canvas) {
        if (state == STATE_HIDDEN) return;
        // The track takes its alpha from trackColor, not from progress, so it does not fade.
        trackPaint.setColor(this.trackColor);
        canvas.drawRoundRect(bounds, bubbleRadius, bubbleRadius, trackPaint);
        if (sections == null || sections.length <= 0) return;
        textPaint.setColor(accentColor);
        // At a progress of 0.5 the labels get alpha 127.
        textPaint.setAlpha((int) (255.0f * progress));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(spToPx(10));
        float trackSectionHeight = (bounds.height() - bubblePadding * 2.0f) / sections.length;
        // Top margin that centers the text in its slot: with 100 px slots and 30 px text, each
        // label starts 35 px below its slot top.
        float textSize = (trackSectionHeight - (textPaint.descent() - textPaint.ascent())) / 2.0f;
        for (int i = 0; i < sections.length; i++) {
            // Centered horizontally in the strip width; subtracting the negative ascent turns the
            // text top into a baseline.
            canvas.drawText(sections[i], ((bubbleWidth - textPaint.measureText(sections[i])) / 2.0f) + bounds.left, bounds.top + bubblePadding + (i * trackSectionHeight) + textSize - textPaint.ascent(), textPaint);
        }

        if (selectedSection < 0) return;

        // Draw bubble when dragging
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setAntiAlias(true);
        bubbleTextPaint.setColor(bubbleTextColor);
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextSize(spToPx(32));
        bubbleTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = bubbleTextPaint.measureText(sections[selectedSection]);
        // The bubble's height is the text height plus bubbleMarginPx above and below it.
        float height = (bubbleMarginPx * 2) + bubbleTextPaint.descent() - bubbleTextPaint.ascent();
        float xGap = dpToPx(20);
        float bubbleX = bounds.left - xGap;
        // Center of the selected slot: with 100 px slots, section 2 is centered 250 px below the
        // padded top.
        float bubbleY = bounds.top + bubblePadding + (trackSectionHeight * (selectedSection + 0.5f));
        float radius = height / 2.0f;
        // A square of side height whose right edge is xGap left of the strip, vertically centered
        // on the slot, with corners rounded by half its side.
        bubbleRect.set(bubbleX - height, bubbleY + radius - height, bubbleX, bubbleY + radius);
        canvas.drawRoundRect(bubbleRect, radius, radius, bubblePaint);
        canvas.drawText(sections[selectedSection], bubbleRect.left + (height - textWidth) / 2.0f - 1, bubbleRect.top + bubbleMarginPx - bubbleTextPaint.ascent() + 1, bubbleTextPaint);
    }

    public void resumeFade() {
        // Only a shown, steady strip starts the fade-out; a fade already running is left alone.
        if (state == STATE_VISIBLE) {
            setState(STATE_AUTO);
        }
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch is taken only while the strip is shown and the touch is inside it;
                // otherwise it passes to the list.
                if (state == STATE_HIDDEN || !isInBounds(event.getX(), event.getY())) {
                    return false;
                }
                // Entering STATE_VISIBLE stops the fade timer for the whole drag.
                setState(STATE_VISIBLE);
                dragging = true;
                selectedSection = sectionAt(event.getY());
                // Requires setAdapter to have set indexer; the section maps to an adapter
                // position, and the list scrolls there.
                scrollToSection(indexer.getPositionForSection(selectedSection));
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are handled only after a DOWN that was taken.
                if (!dragging) {
                    return false;
                }
                selectedSection = sectionAt(event.getY());
                scrollToSection(indexer.getPositionForSection(selectedSection));
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    selectedSection = -1;
                }
                // Releasing always returns false. If the strip is steady, release starts the 1500
                // ms fade-out.
                if (state != STATE_VISIBLE) return false;
                setState(STATE_AUTO);
                return false;
        }
        return false;
    }

    public void setAdapter(final RecyclerView.Adapter<?> adapter) {
        // Throws IllegalArgumentException for an adapter that does not implement SectionIndexer.
        if (!(adapter instanceof SectionIndexer)) {
            throw new IllegalArgumentException("Adapter must implement SectionIndexer");
        }
        indexer = (SectionIndexer) adapter;
        updateSections();
        // Labels are recomputed after every kind of adapter change, so they follow the data.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateSections();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateSections();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable @org.jetbrains.annotations.Nullable Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                updateSections();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateSections();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateSections();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                updateSections();
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSections();
            }
        });
    }

    public void show() {
        // A hidden strip fades in, and a strip in STATE_AUTO restarts its 1500 ms wait at full
        // progress; a strip that is fading in or steady is left as it is.
        if (state == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (state == STATE_AUTO) {
            setState(STATE_AUTO);
        }
    }

    private float dpToPx(float dp) {
        return density * dp;
    }

    private float spToPx(float sp) {
        return sp * scaledDensity;
    }

    public boolean isVisible() {
        return state != STATE_HIDDEN;
    }

    public void updateBounds(int width, int height) {
        // A strip bubbleWidth wide, gap px from the right edge, inset by trackPadding at the top
        // and bottom: width 1080 at density 3 gives left 984 and right 1056.
        bounds = new RectF(width - gap - bubbleWidth, trackPadding, width - gap, height - trackPadding);
    }
}
