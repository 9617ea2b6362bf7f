/*
 * Hosts a swipe-refreshable RecyclerView of cards and drives paged loading for subclasses, which
 * implement onLoadMore, onStartLoading and onStopLoading and report back through onDataLoaded,
 * onLoadSuccess and onLoadError. Resuming posts a load message to a main-thread handler, and both
 * that handler and each scroll call tryLoadMore, which starts a page only when the list nears its
 * end, no error is pending, no load is running and more pages remain. The flags errorOccured,
 * isLoading and hasNext are shared by these paths, and update() maps them onto the first-load
 * spinner, list visibility and refresh indicator. A failed page appends a load-failed card to the
 * tail, or shows the not-network tips when the list is empty.
 */
package com.music.player.feature.card.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.music.player.eventbus.EmptyEvent;
import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedAdapter;
import com.music.player.media.MediaWrapper;
import com.music.player.module.base.util.CardPosSource;
import com.music.player.module.base.util.UiUtilKt;
import com.music.player.proto.Card;
import com.music.v4.gui.base.BaseLazyFragment;

import java.util.List;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.ActionUrlHandler;
import app.core.CardAdapterDelegate;
import app.core.CardListInterceptor;
import app.core.DefaultCardListInterceptor;
import app.core.EventBusHelper;
import app.core.LayoutUtils;
import app.core.MixedViewHolderFactory;
import app.core.NetworkUtils2;
import app.core.RecyclerViewVisibilityHandler;
import app.core.ResourceHelper;

public abstract class MixedListFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        IMixedListActionListener, MixedAdapter.OnLoadMoreListener {
    private static final String TAG = "MixedListFragment";
    /**
     * Marker appended to the card list after a failed page; updateCardList finds it again by
     * comparing cardId with getLoadFailedCard(), so a subclass overriding that method changes the
     * marker everywhere.
     */
    private static final Card LOAD_FAILED_CARD = new Card.Builder().cardId(2).build();
    public static final String ARG_ACTION = "action";

    private static final String ARG_LAYOUT_MANAGER_STATE = "arg_layout_manager_state";

    /**
     * Set by onLoadError and cleared by onLoadSuccess; while it is set, tryLoadMore starts
     * nothing, so scrolling cannot retry a failed page on its own.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean errorOccured;
    /**
     * True from the moment a page is requested until onLoadSuccess or onLoadError; onDataLoaded
     * leaves it as it is.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean isLoading;
    /**
     * Starts true so the first load can run; onDataLoaded overwrites it with each page's flag, and
     * reachEnd() negates it.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean hasNext = true;

    protected boolean enableRefresh;

    protected MixedAdapter adapter;

    /**
     * Number of items beyond the visible ones that still counts as near the end in shouldLoadMore.
     */
    protected static final int PRELOAD_COUNT = 5;

    private IMixedListActionListener actionListener;

    protected View noNetWorkView;
    private TextView tipsContent;

    protected RecyclerViewVisibilityHandler visibilityHandler;


    private RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressBar firstLoadingView;
    private RecyclerView.LayoutManager layoutManager;
    private CardListInterceptor cardListInterceptor;
    private View root;

    private static final int ALPHA_ANIMATION_DURATION = 160;
    private static final int MSG_LOAD = 1;

    /**
     * A stub is inflated only while findViewById still returns a ViewStub, so calling this again
     * on the cached root does not inflate twice.
     */
    private void inflateTipsView(View view) {
        View notNetWork = view.findViewById(R.id.vn);
        if (notNetWork instanceof ViewStub) {
            ViewStub notNetworkStub = (ViewStub) notNetWork;
            notNetworkStub.setLayoutResource(getNotNetworkTipsResource());
            noNetWorkView = notNetworkStub.inflate();
        }

        View noData = view.findViewById(R.id.zv);
        if (noData instanceof ViewStub) {
            ViewStub noDataStub = (ViewStub) noData;
            noDataStub.setLayoutResource(getNoDataTipsResource());
            View inflatedView = noDataStub.inflate();
            ImageView tipsImage = inflatedView.findViewById(R.id.ud);
            tipsContent = inflatedView.findViewById(R.id.aew);
            // -1 is the default from getNoDataTipsImage and means no image; the image view is made
            // visible only for a real drawable.
            if (getNoDataTipsImage() != -1) {
                tipsImage.setVisibility(View.VISIBLE);
                tipsImage.setImageResource(getNoDataTipsImage());
            }
            tipsContent.setText(getNoDataTipsContent());
        }
    }

    /**
     * The flag is kept even while swipeRefreshLayout is still null, before the view exists.
     */
    protected void enableRefresh(boolean enable) {
        enableRefresh = enable;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    @Override
    public boolean handleIntent(Context context, Card card, String intent) {
        // The reload action is handled here before any listener sees it; other intents go to the
        // action listener, or to ActionUrlHandler with this page's position source when no
        // listener is set.
        if (TextUtils.equals(intent, "phoenix.mixed_list.intent.action.RELOAD_LIST")) {
            onReload(false);
            return true;
        }
        if (actionListener == null) {
            return ActionUrlHandler.handleCardAction(context, card, intent,
                    getCardPosSource());
        }
        return actionListener.handleIntent(context, card, intent);
    }

    @Override
    public void playLocalMedia(MediaWrapper itemsToPlay) {
    }

    @Override
    public void playWebMedia(MediaWrapper media, @Nullable Card card) {
    }

    @Override
    public void handleLongClick(View view, Card card) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener already set wins over the host context; onCreate, which runs after onAttach,
        // can still replace it from the arguments.
        if (actionListener == null) {
            if (context instanceof IMixedListActionListener) {
                actionListener = (IMixedListActionListener) context;
            }
        }
        // Created on each attach and applied in onDataLoaded to every incoming page before it
        // reaches the adapter.
        cardListInterceptor = onCreateCardListInterceptor(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The listener given to setActionListener is stored in the arguments, so it is restored
        // here when the fragment is recreated.
        if (bundle != null && bundle.getSerializable(ARG_ACTION) != null) {
            actionListener = (IMixedListActionListener) bundle.getSerializable(ARG_ACTION);
        }
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Callers pass replace true to swap the whole list and false to append a page. A null list
     * only stops the loading indicator and keeps hasNext unchanged. The load-failed card is
     * removed first through updateCardList(false, ...), so new cards are never appended after it.
     */
    protected void onDataLoaded(List<Card> cardList, boolean hasNext, boolean replace) {
        onStopLoading();
        if (cardList != null) {
            if (cardListInterceptor != null) {
                cardList = cardListInterceptor.intercept(cardList);
            }
            updateCardList(false, hasNext);
            if (replace) {
                adapter.setCards(cardList, hasNext);
            } else {
                adapter.appendCards(cardList, hasNext);
            }
            this.hasNext = hasNext;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the start of onCreateView.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyEvent event) {
    }

    /**
     * Flags are reset before the isAdded check, so the load state stays consistent even when the
     * fragment is detached and its views are left alone.
     */
    protected void onLoadError(Throwable e) {
        onStopLoading();
        errorOccured = true;
        isLoading = false;
        adapter.setLoading(false);
        if (!isAdded()) {
            return;
        }
        update();
        // With nothing to show, the not-network tips replace the content; otherwise a load-failed
        // card is added to the tail if more pages remain, or removed if the list has reached its
        // end.
        if (isPageEmpty()) {
            setTipsVisibility(true, R.id.vn);
        } else {
            updateCardList(true, !reachEnd());

        }
    }

    /**
     * Clearing errorOccured lets tryLoadMore request pages again.
     */
    public void onLoadSuccess() {
        errorOccured = false;
        isLoading = false;
        if (!isAdded()) {
            return;
        }
        update();
    }

    @Override
    public abstract void onLoadMore();

    @Override
    public void onRealPause() {
        super.onRealPause();
        if (visibilityHandler != null) {
            visibilityHandler.cancel();
        }
    }


    @Override
    public void onRealResume() {
        // The position source is set before super.onRealResume() and before loading starts.
        if (!TextUtils.isEmpty(getCardPosSource())) {
            CardPosSource.Companion.getInstance().setSource(getCardPosSource());
        }
        super.onRealResume();
        if (visibilityHandler != null) {
            visibilityHandler.schedule();
        }
        // Posts MSG_LOAD instead of loading directly; the handler decides between refresh and
        // load-more.
        startLoading();
    }

    @Override
    public void onRefresh() {
        if (!isAdded()) {
            return;
        }
        onReload(false);
    }

    /**
     * The base behavior only marks a load as running and refreshes the views; forceClean is not
     * read here.
     */
    public void onReload(boolean forceClean) {
        isLoading = true;
        update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (layoutManager != null) {
            outState.putParcelable(ARG_LAYOUT_MANAGER_STATE, layoutManager.onSaveInstanceState());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(savedInstanceState.getParcelable(ARG_LAYOUT_MANAGER_STATE));
            }
        }
    }

    protected abstract void onStartLoading();

    protected abstract void onStopLoading();

    /**
     * Writes into the existing arguments or a new Bundle, so it has to be called before onCreate
     * reads them; returns this for chaining.
     */
    public MixedListFragment setActionListener(IMixedListActionListener actionListener) {
        Bundle bundle;
        if (getArguments() == null) {
            bundle = new Bundle();
        } else {
            bundle = getArguments();
        }
        bundle.putSerializable(ARG_ACTION, actionListener);
        setArguments(bundle);
        return this;
    }

    /**
     * Applies the same top margin to both tips views; does nothing before the root view exists.
     */
    public void setTipsMargin(int marginTops) {
        if (root == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) root.findViewById(R.id.vn).getLayoutParams();
        marginLayoutParams.topMargin = marginTops;
        marginLayoutParams = (ViewGroup.MarginLayoutParams) root.findViewById(R.id.zv).getLayoutParams();
        marginLayoutParams.topMargin = marginTops;
    }

    @SuppressWarnings("WeakerAccess")
    protected void setTipsVisibility(boolean visible, int resId) {
        if (root == null) {
            return;
        }

        root.findViewById(R.id.vn).setVisibility(View.GONE);
        root.findViewById(R.id.zv).setVisibility(View.GONE);
        if (visible) {
            root.findViewById(com.android.crashx.R.id.content).setVisibility(View.GONE);
            root.findViewById(resId).setVisibility(View.VISIBLE);
            tipsContent.setText(getNoDataTipsContent());
        } else {
            root.findViewById(com.android.crashx.R.id.content).setVisibility(View.VISIBLE);
        }

        //fade animation on the no network tips view
        if (resId == R.id.vn && visible) {
            // The fade from full to 10% opacity over 160 ms is not kept after it ends, so the tips
            // view returns to full opacity.
            Animation animation = new AlphaAnimation(1.0f, 0.1f);
            animation.setDuration(ALPHA_ANIMATION_DURATION);
            animation.setFillAfter(false);
            root.findViewById(R.id.vn).startAnimation(animation);
        }
    }

    /**
     * Example: 20 items, first visible position 10, 6 children gives 10 + 6 + 5 = 21 >= 20, so it
     * loads; with 30 items it returns false. An empty list returns true so the first page can
     * start, and a missing layout manager returns false.
     */
    protected boolean shouldLoadMore() {
        if (layoutManager == null) {
            return false;
        }
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount <= 0) {
            return true;
        }
        int firstVisibleItemPosition =
                LayoutUtils.findFirstVisiblePosition(layoutManager);
        int visibleItemCount = layoutManager.getChildCount();
        return totalItemCount <= firstVisibleItemPosition + visibleItemCount + PRELOAD_COUNT;
    }

    public void startLoading() {
        // Dropping a pending MSG_LOAD first collapses repeated calls into one message.
        handler.removeMessages(MSG_LOAD);
        handler.sendEmptyMessage(MSG_LOAD);
    }

    /**
     * Returns true when a load is running or was just started and false otherwise; an earlier
     * error blocks all loads until onLoadSuccess clears it.
     */
    protected boolean tryLoadMore() {
        if (errorOccured) {
            return false;
        }
        if (isLoading) {
            return true;
        }
        if (shouldLoadMore()) {
            if (!reachEnd()) {
                // The adapter's loading state and isLoading are set before onLoadMore, so a scroll
                // call arriving meanwhile sees the running load.
                adapter.setLoading(true);
                isLoading = true;
                onLoadMore();
                return true;
            }
        }
        return false;
    }

    protected void update() {
        if (!isAdded()) {
            return;
        }
        boolean showFirstLoadingView = false;
        // The full-screen spinner appears only on a first load with no items; later pages keep the
        // list visible.
        if (isLoading && isPageEmpty()) {
            showFirstLoadingView = true;
        }

        if (firstLoadingView != null) {
            firstLoadingView.setVisibility(showFirstLoadingView ? View.VISIBLE : View.GONE);
        }
        getRecyclerView().setVisibility(showFirstLoadingView ? View.GONE : View.VISIBLE);

        // The pull-to-refresh indicator is only stopped here, never started.
        if (!isLoading && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Edits the adapter's own list in place and resubmits it. Example: cards [A, B] with showError
     * and hasNext true become [A, B, failed]; a later call with showError false turns them back
     * into [A, B]. The marker is never added twice and is checked only at the tail.
     */
    protected void updateCardList(boolean showError, boolean hasNext) {
        List<Card> cardList = adapter.getCards();
        if (cardList == null) {
            return;
        }
        int lastIndex = cardList.size() - 1;
        boolean lastIsError = lastIndex >= 0 && cardList.get(lastIndex).cardId.equals(getLoadFailedCard().cardId);

        if (hasNext && showError) {
            if (!lastIsError) {
                cardList.add(cardList.size(), getLoadFailedCard());
                adapter.setCards(cardList, hasNext);
            }
        } else {
            if (lastIsError) {
                cardList.remove(lastIndex);
                adapter.setCards(cardList, hasNext);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle
            savedInstanceState) {
        // Registered on each view creation and unregistered in onDestroyView.
        EventBusHelper.register(this);
        // The root view is built once and reused when the view is recreated, while the layout
        // manager and scroll listener are rebuilt each time.
        if (root == null) {
            root = onCreateView(inflater, parent);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.a8q);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            int primaryColor = ResourceHelper.getInstance().getColorById(com.android.crashx.R.color.night_main_primary);
            swipeRefreshLayout.setColorSchemeColors(primaryColor, primaryColor);
            // A cancelled gesture is passed on as an up event so the layout treats it as finished;
            // returning false keeps normal touch handling going.
            swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        event.setAction(MotionEvent.ACTION_UP);
                        v.onTouchEvent(event);
                    }
                    return false;
                }
            });
        }

        firstLoadingView = (ProgressBar) root.findViewById(R.id.o0);
        if (firstLoadingView != null) {
            UiUtilKt.tintProgressBar(firstLoadingView.getContext(), firstLoadingView, com.android.crashx.R.color.night_main_primary);
        }

        recyclerView = (RecyclerView) root.findViewById(android.R.id.list);
        // visibilityHandler must be assigned right after this, before any layout completes,
        // because the layout manager's onLayoutCompleted schedules it.
        layoutManager = onCreateListLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        visibilityHandler = new RecyclerViewVisibilityHandler(recyclerView);

        // The adapter survives view recreation so its cards stay; it starts in loading state and
        // reports load-more requests back to this fragment.
        if (adapter == null) {
            adapter = onCreateMixedAdapter();
            adapter.setHasStableIds(true);
            adapter.setViewTypeProvider(onCreateViewHolderFactory(getContext()));
            adapter.setLoading(true);
            adapter.setLoadMoreListener(this);
        }
        recyclerView.setAdapter(adapter);
        addOnScrollListener();

        inflateTipsView(root);
        View tipsView = root.findViewById(R.id.vn);
        if (tipsView != null) {
            // Reloads on every tap, but hides the tips only when the network is reported as
            // connected.
            tipsView.setOnClickListener(view -> {
                        if (NetworkUtils2.isNetworkConnected(getContext())) {
                            setTipsVisibility(false, R.id.vn);
                        }
                        onReload(false);
                    }
            );
        }
        return root;
    }

    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * Removes the previous listener first so a recreated view does not end up with two listeners.
     */
    private void addOnScrollListener() {
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
        }
        onScrollListener = createOnScrollListener();
        recyclerView.addOnScrollListener(onScrollListener);
    }

    protected void addCardsTop(List<Card> cards, boolean autoShowMore) {
        adapter.insertCards(0, cards, autoShowMore);
    }

    /**
     * create the scroll listener
     */
    protected RecyclerView.OnScrollListener createOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visibility checks run only once scrolling settles; any active scroll cancels the
                // pending one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    visibilityHandler.schedule();
                } else {
                    visibilityHandler.cancel();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step may start the next page; then visible holders that implement
                // ScrollAwareHolder are notified.
                tryLoadMore();
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != null) {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder
                                (child);
                        if (viewHolder != null && viewHolder instanceof ScrollAwareHolder) {
                            ((ScrollAwareHolder) viewHolder).onScroll();
                        }
                    }
                }
            }
        };
    }

    public MixedAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    public List<Card> getCardGroup(Card card) {
        return getAdapter().getCards();
    }

    public abstract String getCardPosSource();

    protected int getLayoutId() {
        return R.layout.gt;
    }

    protected Card getLoadFailedCard() {
        return LOAD_FAILED_CARD;
    }

    public String getNoDataTipsContent() {
        return getString(R.string.vo);
    }

    @DrawableRes
    public int getNoDataTipsImage() {
        // -1 means no image; inflateTipsView then leaves the image view hidden.
        return -1;
    }

    @LayoutRes
    public int getNoDataTipsResource() {
        return R.layout.lq;
    }

    @LayoutRes
    public int getNotNetworkTipsResource() {
        return R.layout.lr;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * An absent adapter counts as empty.
     */
    protected boolean isPageEmpty() {
        return adapter == null || adapter.getItemCount() <= 0;
    }

    /**
     * When a subclass returns true, every MSG_LOAD triggers a full refresh instead of a load-more
     * check.
     */
    protected boolean needToReloadWhenResume() {
        return false;
    }

    protected CardListInterceptor onCreateCardListInterceptor(Context context) {
        return new DefaultCardListInterceptor(context);
    }

    protected RecyclerView.LayoutManager onCreateListLayoutManager(Context context) {
        return new LinearLayoutManager(context) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                // Runs after every layout pass, so visibility is rechecked after data changes as
                // well as after scrolling.
                super.onLayoutCompleted(state);
                // visibilityHandler is assigned in onCreateView right after this manager is created,
                // before any layout completes.
                visibilityHandler.schedule();
            }
        };
    }

    @NonNull
    protected MixedAdapter onCreateMixedAdapter() {
        return new MixedAdapter(this);
    }

    protected CardAdapterDelegate onCreateViewHolderFactory(Context context) {
        return new MixedViewHolderFactory(context, getPositionSource(), this);
    }

    protected boolean reachEnd() {
        return !hasNext;
    }


    public void setNoDataTipsVisibility(boolean visible) {
        setTipsVisibility(visible, R.id.zv);
    }

    /**
     * Runs on the main looper, so loads always start on the UI thread, and update() follows every
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD) {
                if (needToReloadWhenResume()) {
                    onRefresh();
                } else {
                    tryLoadMore();
                }
            }
            update();
        }
    };


    /**
     * Implemented by view holders that want a callback on each scroll step of the list.
     */
    public interface ScrollAwareHolder {
        void onScroll();
    }
}
