/*
 * Checks which RecyclerView rows are showing after a delay and notifies those that ask. schedule
 * posts one shared Runnable delayed by delay milliseconds, first removing any pending copy, and
 * cancel removes it. When the check runs, it walks the layout manager's children. It calls
 * onVisible on each view holder that has an adapter position, whose item view passes
 * ProcessHelper.isVisible with 0.5f, and that implements VisibleItemListener.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewVisibilityHandler
{
    private final RecyclerView recyclerView;
    private final long delay;
    private final Runnable visibilityChecker;
    
    public RecyclerViewVisibilityHandler(final RecyclerView recyclerView) {
        // Uses a default delay of 1000 milliseconds.
        this(recyclerView, 1000L);
    }
    
    private static RecyclerView.ViewHolder getViewHolderAt(final RecyclerView recyclerView, final int childIndex) {
        final RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(childIndex));
        if (childViewHolder == null) {
            return null;
        }
        // RecyclerView.NO_POSITION means the holder has no current adapter item, so it is
        // skipped.
        if (childViewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return null;
        }
        return childViewHolder;
    }
    
    public void cancel() {
        if (this.recyclerView != null) {
            this.recyclerView.removeCallbacks(this.visibilityChecker);
        }
    }
    
    public void schedule() {
        // With no children nothing is posted, and a check that is already pending stays scheduled.
        if (this.recyclerView != null && this.recyclerView.getChildCount() > 0) {
            // Removing first means rapid calls restart the delay, so only the last one runs.
            this.recyclerView.removeCallbacks(this.visibilityChecker);
            this.recyclerView.postDelayed(this.visibilityChecker, this.delay);
        }
    }
    
    public RecyclerViewVisibilityHandler(final RecyclerView recyclerView, final long delay) {
        super();
        // The Runnable is created once, so the same instance is posted and later found by
        // removeCallbacks.
        this.visibilityChecker = new Runnable() {
            @Override
            public void run() {
                // A layout manager must be set by the time the check runs.
                final int childCount = RecyclerViewVisibilityHandler.this.recyclerView.getLayoutManager().getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    final RecyclerView.ViewHolder viewHolderAt = getViewHolderAt(RecyclerViewVisibilityHandler.this.recyclerView, i);
                    if (viewHolderAt != null && ProcessHelper.isVisible(viewHolderAt.itemView, 0.5f) && viewHolderAt instanceof VisibleItemListener) {
                        ((VisibleItemListener)viewHolderAt).onVisible();
                    }
                }
            }
        };
        this.recyclerView = recyclerView;
        this.delay = delay;
    }
    
    public interface VisibleItemListener
    {
        void onVisible();
    }
}
