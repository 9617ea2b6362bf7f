/*
 * Holds a list of cards for a RecyclerView and delegates view types and holder creation to a
 * CardAdapterDelegate, which must be set before the first layout. While both loading and hasMore
 * are true, one footer row follows the last card and getCard serves LOAD_MORE_CARD for it. Binding
 * that row calls the load-more listener, which is how the list asks for the next page. setCards
 * and removeCard trigger a full refresh, while insertCards sends range notifications that account
 * for the footer appearing or disappearing. Each change calls the onDataChanged hook before
 * notifying the view.
 */
package com.music.player.feature.card.view.list;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.feature.card.view.viewholder.AdCardViewHolder;
import com.music.player.gui.audio.SongsFragment;
import com.music.player.proto.Card;
import com.music.v4.gui.base.BaseFragment;
import com.trello.rxlifecycle.components.RxFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.AdInfoStore;
import app.core.NativeAdViewFactory;
import app.core.CardAdapterDelegate;
import app.core.CardClickListener;
import app.core.DeviceUtils;
import app.core.ItemProvider;

/**
 * {@link RecyclerView.Adapter} for a list of {@link Card}s
 */
public class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * Passed to every holder on creation and checked when deciding whether ad cards are bound.
     */
    protected final RxFragment fragment;
    /**
     * Null until the first setCards or insertCards; getItemCount returns 0 while it is null.
     */
    private List<Card> cards;
    private CardAdapterDelegate viewTypeProvider;
    private Handler handler;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Changed only inside the Runnable that setLoading posts, so the footer appears on the handler
     * thread's next pass.
     */
    private boolean loading = false;
    private boolean hasMore = false;

    /**
     * Shared placeholder for the footer row; onBindViewHolder recognizes it by identity, not by
     * equality.
     */
    private static final Card LOAD_MORE_CARD;

    static {
        LOAD_MORE_CARD = new Card.Builder()
                .cardId(1)
                .build();
    }

    public MixedAdapter(RxFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When AdInfoStore has ad info for the card, that ad is preloaded with the application context
     * after DeviceUtils is initialized.
     */
    private void openCard(Card card){
        AdInfoStore.AdInfo adInfo = AdInfoStore.getInfo(card);
        if (adInfo != null) {
            Context context = MusicPlayerApplication.getContext();
            DeviceUtils.ensureInitialized(context);
            NativeAdViewFactory.preloadAd(context, adInfo.getKey(), adInfo.getType());
        }
    }

    @Override
    public int getItemCount() {

        if (cards == null) {
            return 0;
        }
        // Example: 5 cards with loading and hasMore both true gives 6 rows, and row 5 is the
        // footer.
        return hasFooter() ? cards.size() + 1 : cards.size();
    }

    @Override
    public long getItemId(int position) {
        Card card = getCard(position);
        // The id is the card's hash code, so the footer row gets the placeholder's hash; only
        // negative positions or a null list give NO_ID.
        return card != null ? card.hashCode() : RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Card card = getCard(position);
        if (holder instanceof CardClickListener) {
            // An ad holder is bound only when the fragment is not a BaseFragment, is a
            // SongsFragment, or reports itself visible; other holders are always bound.
            if(holder instanceof AdCardViewHolder) {
                // Ad cards are only bound while the owning fragment is visible
                if (!(fragment instanceof BaseFragment)
                        || fragment instanceof SongsFragment
                        || ((BaseFragment) fragment).isVisibility()) {
                    ((CardClickListener) holder).onCardSelected(card);
                }
            }else{
                ((CardClickListener) holder).onCardSelected(card);
            }

            // Runs for every CardClickListener holder, including ad holders whose binding was
            // skipped above.
            openCard(card);
        }

        // Binding the footer row is what requests the next page, so scrolling to the end of the
        // list loads more.
        if (card == LOAD_MORE_CARD && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MixedViewHolder) {
            ((MixedViewHolder) holder).onAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof MixedViewHolder) {
            ((MixedViewHolder) holder).onDetached();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof MixedViewHolder) {
            ((MixedViewHolder) holder).onRecycled();
        }
    }

    public void onDataChanged() {}

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
    }

    public void setViewTypeProvider(CardAdapterDelegate provider) {
        viewTypeProvider = provider;
    }

    public void replaceCards(List<Card> newCards) {
        setCards(newCards, true);
    }

    public void appendCards(@NonNull List<Card> newCards, boolean hasMore) {
        insertCards(-1, newCards, hasMore);
    }

    /**
     * A negative position appends to the end. Example: 4 cards, loading true, hasMore false, then
     * 3 cards are added with hasMore true; rows 4 to 6 are inserted and then the footer at 7. In
     * the reverse case, the old footer at 4 is removed before rows 4 to 6 are inserted.
     */
    public void insertCards(int position, @NonNull List<Card> cards, boolean hasMore) {

        boolean hadFooter = hasFooter();

        // Taken before the insert, so it is both the append position and the old footer index.
        int size = (this.cards == null ? 0 : this.cards.size());
        if (position < 0) {
            position = size;
        }
        this.hasMore = hasMore;
        if (this.cards == null) {
            // The first batch is copied into a new list, so this adapter owns its list rather than
            // the caller's.
            this.cards = new ArrayList<>(cards);
        } else {
            this.cards.addAll(position, cards);
        }

        boolean hasFooter = hasFooter();
        int inc = cards.size();

        onDataChanged();

        if (hasFooter != hadFooter) {
            if (hasFooter) {
                notifyItemRangeInserted(position, inc);
                notifyItemInserted(this.cards.size());
            } else {
                notifyItemRemoved(size);
                notifyItemRangeInserted(position, inc);
            }
        } else {
            notifyItemRangeInserted(position, inc);
        }
    }

    public void setLoading(final boolean isLoading) {

        // The comparison uses the current value, not one still waiting in a posted Runnable, so
        // two quick opposite calls both post.
        if (this.loading == isLoading) {
            return;
        }

        if (handler == null) {
            // Created on the first call and bound to the calling thread's Looper, so that thread
            // must have one.
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                MixedAdapter.this.loading = isLoading;
                // A full refresh is used because the footer row may appear or disappear.
                notifyDataSetChanged();
            }
        });
    }

    @Nullable
    public Card getCard(int position) {
        // Invalid input gives null, which getItemId turns into NO_ID; the message string is built
        // but not used.
        if (cards == null || position < 0) {
            String message = "invalid card position: " +
                    "position=" + position + ", size=" + (cards == null ? -1 : cards.size());
            return null;
        }

        // Any position past the end maps to the footer placeholder, not an out-of-bounds error.
        if (position >= cards.size()) {
            return LOAD_MORE_CARD;
        }

        return cards.get(position);
    }

    public void removeCardAt(int position) {
        // Out-of-range positions are ignored; later rows are rebound, so removing row 2 of 6 marks
        // rows 2 to 4 of the 5 remaining as changed.
        if (position >= 0 && position < cards.size()) {
            cards.remove(position);
            onDataChanged();
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, cards.size() - position);
        }
    }

    public void removeCard(Card card) {
        // Removes the first card equal to the argument, then refreshes everything.
        cards.remove(card);
        onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * A null list clears the adapter to 0 rows; any other list is copied.
     */
    public void setCards(List<Card> newCards, boolean hasMore) {
        this.hasMore = hasMore;
        if (newCards == null) {
            this.cards = null;
        } else {
            this.cards = new ArrayList<>(newCards);
        }
        onDataChanged();
        notifyDataSetChanged();
    }

    /**
     * The footer needs both a load in progress and more pages still available.
     */
    private boolean hasFooter() {
        return loading && hasMore();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if setViewTypeProvider has not been called before the first layout.
        return viewTypeProvider.getViewType(position, getCard(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewTypeProvider.createViewHolder(fragment, parent, viewType, this);
    }

    public List<Card> getCards() {
        return cards;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public boolean hasHeader() {
        return false;
    }

    @org.jetbrains.annotations.Nullable
    public String getSectionTitle(int position) {
        return null;
    }

    /**
     * Ignores the footer row, so a list showing only the loading footer still counts as empty.
     */
    @Override
    public boolean isEmpty() {
        return cards == null || cards.isEmpty();
    }

    /** The fast-scroll indicator text of a position: its section title. */
    @org.jetbrains.annotations.Nullable
    @Override
    public String getItemKey(int position) {
        return getSectionTitle(position);
    }

    @Override
    public boolean isViewTypeSupported(int viewType) {
        return viewType == 3001 || viewType == 7;
    }

    @Override
    public int getViewType(int position) {
        return 1;
    }
}
