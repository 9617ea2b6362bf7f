/*
 * Drives paged loading for list screens. loadData(int) cancels or guards the running request, asks
 * prepareLoad, shows the progress view and subscribes to the subclass's Observable on the main
 * thread. Each page goes through onPageLoaded, which filters the rows, to onDataLoaded, which
 * updates the adapter, hasMore and the empty view. Only one request is kept, in loadSubscription,
 * and isLoading reports whether it is still live. Scrolling near the end and pull-to-refresh both
 * lead back into loadData(int), and destroying the view cancels the running request.
 */
package com.music.v4.gui.mixlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.core.ListItem;
import app.core.LoadMoreListener2;
import app.core.NetworkUtils2;
import app.core.ScreenViewListener;
import com.music.v4.gui.base.BaseLazyFragment;
import music.download.free.muiscplayer.offline.mp3player.R;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the list screens: inflates getLayoutId() (a RecyclerView R.id.recycler_view, and
 * optionally a SwipeRefreshLayout R.id.swipe_refresh_layout, a progress view R.id.progress_bar and
 * an empty-state view R.id.empty_view), loads pages of T through loadData(offset, loadType), turns
 * each page into rows with buildItems and hands them to onDataLoaded.
 * Load types are the adapter's: 0 replaces the rows, 2 appends a further page.
 */
public abstract class BaseListFragment<T> extends BaseLazyFragment implements LoadMoreListener2 {

    /** errorCode of onDataLoaded: 0 loaded, 1 no network, 2 the request failed. */
    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_NETWORK = 1;
    public static final int ERROR_FAILED = 2;

    /**
     * Set in onAttach; used for the adapter, the default layout manager and the network check
     * after a failure.
     */
    protected Activity mActivity;
    private View contentView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View progressBar;
    private View emptyView;
    /**
     * Made by createAdapter in onCreateView; loadData does nothing while it is null.
     */
    private BaseAdapter adapter;
    /**
     * The one request in flight, or null after cancelLoad; its state is what isLoading reports.
     */
    private Subscription loadSubscription;
    /**
     * The last page's hasMoreData answer, false after a failure or resetState; onLoadMore only
     * loads while it is true.
     */
    private boolean hasMore;

    protected abstract int getLayoutId();

    /** The request for one page; offset is getLoadKey(loadType). */
    protected abstract Observable<? extends T> loadData(String offset, int loadType);

    /** The rows for one page of data; null rows are dropped. */
    protected abstract List<ListItem> buildItems(T data);

    /** The offset the next request of this load type starts from. */
    protected String getLoadKey(int loadType) {
        return "";
    }

    /** Whether another page follows this one. */
    protected boolean hasMoreData(T data) {
        // With this default every page counts as the last, so onLoadMore never starts a further
        // load.
        return false;
    }

    protected boolean isEmptyData(T data) {
        // Null or an empty collection counts as empty, and buildItems is then not called; any
        // other non-null value counts as having data.
        return data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty());
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean isLoadMoreEnabled() {
        // Off by default, like refresh: the adapter is told there are no more pages and scrolling
        // loads nothing.
        return false;
    }

    /** How near the end (as a share of the rows) scrolling asks for the next page. */
    protected float getLoadThreshold() {
        // Example: with 50 rows, 50 * 0.2 = 10, so a downward scroll loads more once the last
        // visible position reaches 39.
        return 0.2f;
    }

    /** Checked before each load; false cancels it. */
    protected boolean prepareLoad() {
        return true;
    }

    protected BaseAdapter createAdapter() {
        // The third argument is this fragment, which implements LoadMoreListener2.
        return new BaseAdapter(mActivity, null, this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(getLayoutId(), container, false);
        // The recycler view must exist in the layout; the other three views may be absent and are
        // null-checked wherever they are used.
        recyclerView = contentView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        progressBar = contentView.findViewById(R.id.progress_bar);
        emptyView = contentView.findViewById(R.id.empty_view);
        adapter = createAdapter();
        // A layout manager set in the layout is kept; only when there is none is a vertical
        // LinearLayoutManager added.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Only downward scrolls count, and only LinearLayoutManager and its subclasses,
                // GridLayoutManager included, because findLastVisibleItemPosition is needed.
                if (dy <= 0 || !(lm instanceof LinearLayoutManager)) {
                    return;
                }
                int count = adapter.getItemCount();
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // With no rows, -1 >= -1 holds, so onLoadMore is called; its own checks on hasMore
                // and isLoading keep repeated scroll events from starting duplicate loads.
                if (last >= count - 1 - (int) (count * getLoadThreshold())) {
                    onLoadMore();
                }
            }
        });
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(isRefreshEnabled());
            swipeRefreshLayout.setOnRefreshListener(() -> {
                // When resetState returns false the spinner is stopped and the current rows stay.
                if (resetState()) {
                    loadData(0);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view goes, so a late page is not delivered; onPageLoaded also drops
        // results that arrive without a view.
        cancelLoad();
        super.onDestroyView();
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        reportPageView();
    }

    /**
     * Reports the screen view on each real resume; a screen nested in another reports through its
     * parent, which calls onReportScreenView itself.
     */
    protected void reportPageView() {
        // Only a fragment with no parent that implements ScreenViewListener reports here.
        if (getParentFragment() == null && this instanceof ScreenViewListener) {
            ((ScreenViewListener) this).onReportScreenView();
        }
    }

    /** Loads the first page again. */
    @Override
    public void loadData() {
        loadData(0);
    }

    public void loadData(int loadType) {
        // A no-op before onCreateView or after the view is destroyed.
        if (adapter == null || getView() == null) {
            return;
        }
        // A first-page load replaces any running request; other load types are skipped while one
        // runs, so two appends never overlap.
        if (loadType == 0) {
            cancelLoad();
        } else if (isLoading()) {
            return;
        }
        // A refused load only stops the spinner; rows and hasMore stay as they were.
        if (!prepareLoad()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        super.loadData();
        showLoadingState(loadType);
        Observable<? extends T> request = loadData(getLoadKey(loadType), loadType);
        // Only the delivery is moved to the main thread; where the request itself runs is left to
        // the Observable that loadData returns.
        loadSubscription = request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onPageLoaded(data, loadType), error -> {
                    // The connection is checked at the moment of failure: connected means the
                    // request failed, otherwise no network.
                    int code = NetworkUtils2.isNetworkConnected(mActivity) ? ERROR_FAILED : ERROR_NO_NETWORK;
                    onDataLoaded(null, loadType, false, code);
                });
    }

    private void onPageLoaded(T data, int loadType) {
        if (getView() == null) {
            return;
        }
        // hasMoreData is asked only for non-null data.
        boolean more = data != null && hasMoreData(data);
        List<ListItem> items = new ArrayList<>();
        // An empty page still reaches onDataLoaded, as an empty list rather than null, so it
        // counts as a successful load.
        if (!isEmptyData(data)) {
            List<ListItem> built = buildItems(data);
            if (built != null) {
                for (ListItem item : built) {
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        onDataLoaded(items, loadType, more, ERROR_NONE);
    }

    /** Shows a page's rows (null when the load failed with errorCode). */
    protected void onDataLoaded(List<ListItem> items, int loadType, boolean hasMore, int errorCode) {
        // Also set on failure, where it is false, so after a failed page scrolling loads nothing
        // until a new first-page load succeeds.
        this.hasMore = hasMore;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            // Re-applied after each load, so a subclass can change isRefreshEnabled between loads.
            swipeRefreshLayout.setEnabled(isRefreshEnabled());
        }
        if (items != null) {
            // The adapter gets the load type to decide between replacing and appending, and is
            // told more pages follow only when both hasMore and isLoadMoreEnabled hold.
            adapter.addData(items, loadType, hasMore && isLoadMoreEnabled(), false);
        } else {
            // A failure keeps the existing rows and only takes away the adapter's loading row.
            adapter.removeLoadingItem();
        }
        // The empty view follows the row count after success or failure alike; a failed first load
        // with no rows shows it.
        if (adapter.getItemCount() == 0) {
            showEmptyState(loadType);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showLoadingState(int loadType) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        boolean refreshing = swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
        // The progress view shows only for a first-page load into an empty list and while the
        // refresh spinner is not already turning.
        if (loadType == 0 && adapter.getItemCount() == 0 && !refreshing && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadType is not used here; it is passed on for subclasses that override this method.
     */
    protected void showEmptyState(int loadType) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        if (isLoadMoreEnabled() && hasMore && !isLoading()) {
            // Load type 2 appends the next page.
            loadData(2);
        }
    }

    /** Called before a pull-to-refresh reload; false keeps the current rows. */
    protected boolean resetState() {
        // Cancels the running load and clears hasMore; returning true lets the refresh go on to a
        // first-page load.
        cancelLoad();
        hasMore = false;
        return true;
    }

    protected boolean isLoading() {
        return loadSubscription != null && !loadSubscription.isUnsubscribed();
    }

    protected boolean isLoadable() {
        return !isLoading();
    }

    protected boolean isReady() {
        return getView() != null && adapter != null;
    }

    /**
     * Requires the fragment to be added, neither detached nor being removed, and its activity to
     * exist and not be finishing.
     */
    protected boolean isFragmentActive() {
        Activity activity = getActivity();
        return isAdded() && !isDetached() && !isRemoving() && activity != null && !activity.isFinishing();
    }

    protected boolean isActive() {
        return isFragmentActive();
    }

    protected boolean isDataLoaded() {
        // isDataInitiated comes from BaseLazyFragment.
        return isDataInitiated;
    }

    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            // Clearing the field after unsubscribing is what makes isLoading false again.
            loadSubscription = null;
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getEmptyContainer() {
        return emptyView;
    }

    public View getContentContainer() {
        return emptyView;
    }
}
