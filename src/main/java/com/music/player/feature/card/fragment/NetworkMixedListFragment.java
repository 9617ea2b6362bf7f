/*
 * Loads pages of cards from a remote API into the mixed list, paging by an offset string the
 * server returns. The API path and refresh flag come from the arguments set through setApiPath and
 * setEnableRefresh, or from saved state after recreation. onAttach injects the API service before
 * any request is sent. Each onLoadMore calls sendReq; the first one sends a cache-policy request
 * before the network one. A successful reply passes its cards to onDataLoaded and stores the
 * returned offset for the next request. onReload clears that offset, so the following reply counts
 * as the first page.
 */
package com.music.player.feature.card.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.music.player.data.remote.ApiService;
import com.music.player.proto.PageResponse;
import com.trello.rxlifecycle.android.FragmentEvent;

import javax.inject.Inject;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AnalyticsTracker;
import app.core.AppLog;
import app.core.ComponentProvider2;
import app.core.NetworkUtils2;
import app.core.ResponseHelper;
import app.core.ResponseWrapper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A {@link MixedListFragment} delegate remote data requests to server
 *
 */
public abstract class NetworkMixedListFragment extends MixedListFragment {

    /**
     * Page size sent with every request through getPageSize, which subclasses can override instead
     * of this constant.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * Offset value the server returns when there are no more pages; hasNext compares against it.
     */
    protected static final String EMPTY_NEXT_OFFSET = "-1";

    /**
     * Key used by both the arguments and the saved state, so onCreate can read either bundle the
     * same way.
     */
    public static final String ARG_API_PATH = "api_path";
    public static final String ARG_ENABLE_REFRESH = "enable_refresh";

    @Inject protected ApiService apiService;
    @Inject protected AnalyticsTracker sensorTracker;

    /**
     * Path passed to getPage; getDataObservable reports an empty or null path but still sends the
     * request with it.
     */
    protected String apiPath;
    /**
     * Offset of the next page, where null means the first page; it changes only after a successful
     * reply, so a failed request is retried with the same offset.
     */
    protected String nextOffset;

    /**
     * Only the most recent request is kept here, so when a cache request and a network request are
     * sent back to back, this holds the second.
     */
    protected Subscription subscription;
    /**
     * Makes the cache-backed request happen once per fragment instance; onReload does not reset
     * it.
     */
    private boolean hasLoadFromCache = false;

    /**
     * The application component must implement NetworkMixedListFragmentComponent, or the cast
     * fails; apiService is null until this runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((NetworkMixedListFragmentComponent) (ComponentProvider2.getComponent(context.getApplicationContext()))).inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;
        // Saved state takes precedence, and onSaveInstanceState writes the same keys, so the
        // values survive recreation.
        if (savedInstanceState == null) {
            bundle = getArguments();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            this.apiPath = bundle.getString(ARG_API_PATH, null);
            // A missing key yields false, so refresh stays off unless it was enabled explicitly.
            this.enableRefresh = bundle.getBoolean(ARG_ENABLE_REFRESH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Applies the flag read in onCreate once the base class has built the view.
        enableRefresh(enableRefresh);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    @Override
    public void onLoadMore() {
        onStartLoading();

        // Unsubscribing stops an unfinished request's callback from running after a newer request
        // starts.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Example: the first call sends getPage(path, null, 10, cache policy for true), then the
        // same call with false; both use offset null, since nextOffset is only set on success.
        if (!hasLoadFromCache) {
            hasLoadFromCache = true;
            sendReq(true);
        }

        sendReq(false);
    }

    @Override
    public void onRefresh() {

        SwipeRefreshLayout refreshLayout = getSwipeRefreshLayout();

        // With no connection, the spinner is stopped and a toast is shown instead; a null refresh
        // layout falls through to the normal refresh.
        if (shouldCheckNetworkBeforeRefresh() && !NetworkUtils2.isNetworkConnected(getContext()) && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            Toast.makeText(getContext(), getString(R.string.v4), Toast.LENGTH_SHORT).show();
        } else {
            super.onRefresh();
        }
    }

    @Override
    public void onReload(boolean scrollToTop) {

        // The same connectivity check as onRefresh, but with no spinner to reset.
        if (shouldCheckNetworkBeforeRefresh() && !NetworkUtils2.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), getString(R.string.v4), Toast.LENGTH_SHORT).show();
        } else {
            super.onReload(scrollToTop);
            // Clearing the offset after the base reload makes the next reply count as the first
            // page in isFirstPage.
            nextOffset = null;
            onLoadMore();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_API_PATH, apiPath);
        outState.putBoolean(ARG_ENABLE_REFRESH, enableRefresh);
    }

    /**
     * Subclasses return false to skip the connectivity checks in onRefresh and onReload.
     */
    protected boolean shouldCheckNetworkBeforeRefresh() {
        return true;
    }

    @Override
    protected void onStartLoading() {
        // do nothing
    }

    @Override
    protected void onStopLoading() {
        // do nothing
    }

    protected void sendReq(boolean loadFromCache) {

        // The offset is captured at send time, so isFirstPage describes the page that was
        // requested even if nextOffset changes before the reply.
        final String currentOffset = nextOffset;

        Observable<ResponseWrapper<PageResponse>> observable = getDataObservable(loadFromCache);
        // A subclass may return null to skip the request; no loading state is changed in that
        // case.
        if (observable == null) {
            return;
        }

        // Replies are delivered on the main thread and dropped once the fragment reaches DESTROY.
        subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseWrapper<PageResponse>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<ResponseWrapper<PageResponse>>() {
                    @Override
                    public void call(ResponseWrapper<PageResponse> pageResponseResponseWrapper) {

                        PageResponse pageResponse = null;
                        if (pageResponseResponseWrapper.getPayload() != null) {
                            pageResponse = pageResponseResponseWrapper.getPayload().getContent();
                        }

                        if (pageResponse != null && pageResponse.card != null) {
                            // hasNext and isFirstPage are computed before nextOffset is
                            // overwritten below.
                            onDataLoaded(pageResponse.card, hasNext(pageResponse), isFirstPage(currentOffset));
                            onLoadSuccess();

                            // Stored only after the cards are handed on, so the next onLoadMore
                            // continues from this page.
                            nextOffset = pageResponse.nextOffset;
                        } else {
                            // A missing payload or card list becomes an error; RxJava passes
                            // exceptions thrown in the success callback to onError.
                            throw new RuntimeException(pageResponse == null ? "data=null" : "data.card=null");
                        }
                    }
                }, onError);
    }

    /**
     * Shared error handler that hands the failure to onLoadError and prints the stack trace.
     */
    protected final Action1<Throwable> onError = new Action1<Throwable>() {

        @Override public void call(Throwable throwable) {
            onLoadError(throwable);
            throwable.printStackTrace();
        }
    };

    /**
     * Example: a reply with nextOffset "20" returns true, while "-1" or null returns false.
     */
    protected boolean hasNext(PageResponse pageResponse) {

        // If nextOffset is null or equals -1, stop loading more
        return pageResponse.nextOffset != null && !EMPTY_NEXT_OFFSET.equals(pageResponse.nextOffset);
    }

    /**
     * A null or empty offset means the first page; sendReq passes the offset it captured before
     * the request.
     */
    public boolean isFirstPage(String offset) {
        return TextUtils.isEmpty(offset);
    }

    protected Observable<ResponseWrapper<PageResponse>> getDataObservable(boolean loadFromCache) {
        if (TextUtils.isEmpty(apiPath)) {
            AppLog.reportCaughtWithTag(new IllegalStateException("api path should not be null"), "other");
        }
        // ResponseHelper maps the boolean to a cache policy; the current nextOffset selects the
        // page.
        return apiService.getPage(apiPath, nextOffset, getPageSize(), ResponseHelper.getCachePolicy(loadFromCache));
    }

    /**
     * Reuses existing arguments, so this and setEnableRefresh can be chained in either order
     * without dropping each other's value; it takes effect only before onCreate reads the
     * arguments.
     */
    public NetworkMixedListFragment setApiPath(String apiPath) {
        Bundle args;
        if (getArguments() == null) {
            args = new Bundle();
        } else {
            args = getArguments();
        }
        args.putString(ARG_API_PATH, apiPath);
        setArguments(args);
        return this;
    }

    public NetworkMixedListFragment setEnableRefresh(boolean enableRefresh) {
        Bundle args;
        if (getArguments() == null) {
            args = new Bundle();
        } else {
            args = getArguments();
        }
        args.putBoolean(ARG_ENABLE_REFRESH, enableRefresh);
        setArguments(args);
        return this;
    }

    protected int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Must be implemented by the application component for the cast in onAttach.
     */
    public interface NetworkMixedListFragmentComponent {
        void inject(NetworkMixedListFragment fragment);
    }
}
