package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Position lookups on a RecyclerView layout manager, whichever kind it is. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** The adapter position of the first visible item; the smallest over spans; -1 when none. */
    public static int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int first = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }
}
