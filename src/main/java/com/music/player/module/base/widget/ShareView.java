/*
 * A share icon that shows a share guide, through SharePositionHelper, 300 ms after it becomes
 * visible while any enclosing RecyclerView is idle. It dismisses the guide when it hides, when the
 * list scrolls, or when it is clicked. A VisibilityTracker reports visibility changes, fed by this
 * view's own visibility and window callbacks and by scroll-state changes from the nearest ancestor
 * RecyclerView found on attach. sharePending records whether a guide is showing, so each guide is
 * dismissed only once. The guide logic and the click handling act only when shareUrl begins
 * exactly with http or HTTP.
 */
package com.music.player.module.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.eventbus.ViewVisibleEvent;
import com.music.player.feature.share.SharePositionHelper;

import app.core.VisibilityTracker;

public class ShareView extends AppCompatImageView {
    private String shareUrl;
    private VisibilityTracker visibilityTracker;
    private RecyclerView.OnScrollListener scrollListener;
    private boolean sharePending = false;
    private Runnable delayedShareRunnable = null;
    private boolean visibilityOverridden = false;
    private int scrollState = 0;
    private RecyclerView recyclerView = null;

    /**
     * Walks up the parent chain, starting with the view itself, and returns the first
     * RecyclerView. It returns null on reaching a parent that is not a View, such as the view
     * root.
     */
    private static RecyclerView findRecyclerView(View view) {
        while (!(view instanceof RecyclerView)) {
            if (view == null || !(view.getParent() instanceof View)) {
                return null;
            }
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }

    public ShareView(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners() {
        // Installed through super because the override below rejects outside listeners. A click
        // with an http URL closes a pending guide with dismissGuide(true); an empty URL is
        // ignored.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(shareUrl)) {
                    return;
                }
                if (shareUrl.startsWith("http") || shareUrl.startsWith("HTTP")) {
                    if (sharePending) {
                        SharePositionHelper.dismissGuide(true);
                        sharePending = false;
                    }
                }
            }
        });
        delayedShareRunnable = new Runnable() {
            @Override
            public void run() {
                // The |= keeps sharePending true if a guide was already showing and showGuide now
                // returns false.
                sharePending |= SharePositionHelper.showGuide(ShareView.this);
            }
        };
        visibilityTracker = new VisibilityTracker(this, new VisibilityTracker.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // Becoming visible while the list is idle schedules the guide. Any other report,
                // whether hidden or visible in mid-scroll, cancels the scheduled show and closes a
                // pending guide with dismissGuide(false).
                if (visible && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!TextUtils.isEmpty(shareUrl)) {
                        if (shareUrl.startsWith("http") || shareUrl.startsWith("HTTP")) {
                            postDelayed(delayedShareRunnable, 300);
                        }
                    }
                } else {
                    removeCallbacks(delayedShareRunnable);
                    if (sharePending) {
                        SharePositionHelper.dismissGuide(false);
                        sharePending = false;
                    }
                }
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The new state is stored before the tracker is notified, so any visibility
                // callback it triggers tests the current scroll state.
                scrollState = newState;
                visibilityTracker.onMessageEvent(new ViewVisibleEvent());
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        // Seeds scrollState from the list, so a view attached during a scroll does not schedule
        // the guide.
        recyclerView = findRecyclerView(this);
        if (recyclerView != null) {
            scrollState = recyclerView.getScrollState();
            recyclerView.addOnScrollListener(scrollListener);
        }
        super.onAttachedToWindow();
        visibilityTracker.start();
        // The default visibility follows shouldShowOutside only until a caller sets visibility
        // explicitly. super.setVisibility is used so that this default does not raise the override
        // flag itself.
        if (!visibilityOverridden) {
            super.setVisibility(SharePositionHelper.shouldShowOutside() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibilityTracker.stop();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visibilityTracker.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visibilityTracker.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        visibilityOverridden = true;
        super.setVisibility(visibility);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        throw new IllegalArgumentException("Don't support setOnClickListener on this view");
    }

    public void setVisibleOwner(Fragment fragment) {
        visibilityTracker.setOwner(fragment);
    }
}
