/*
 * Turns card view types into RecyclerView view holders for the mixed card list. getViewType reads
 * a card's numeric cardId as its view type. getLayoutResId picks the item layout for that type.
 * createViewHolder inflates the layout and wraps it in the matching holder class, passing along
 * the shared action listener and the position source given to the constructor. Any type without a
 * holder case, including the -1 returned for a missing card id, becomes an EmptyViewHolder.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedAdapter;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.feature.card.view.viewholder.AdCardViewHolder;
import com.music.player.feature.card.view.viewholder.CommonMusicCardViewHolder;
import com.music.player.feature.card.view.viewholder.EmptyViewHolder;
import com.music.player.feature.card.view.viewholder.FixedIconGridViewHolder;
import com.music.player.feature.card.view.viewholder.FixedIconViewHolder;
import com.music.player.feature.card.view.viewholder.FoundFolderCardViewHolder;
import com.music.player.feature.card.view.viewholder.GroupGridCardViewHolder;
import com.music.player.feature.card.view.viewholder.GroupGridCardWithoutPaddingViewHolder;
import com.music.player.feature.card.view.viewholder.HorizontalSlidingCardViewHolder;
import com.music.player.feature.card.view.viewholder.LoadFailedCardViewHolder;
import com.music.player.feature.card.view.viewholder.NoSongsCardViewHolder;
import com.music.player.feature.card.view.viewholder.PlayAllCardViewHolder;
import com.music.player.feature.card.view.viewholder.ProgressCardViewHolder;
import com.music.player.feature.card.view.viewholder.RecommendedCardViewHolder;
import com.music.player.feature.card.view.viewholder.RecommendedSongsCardViewHolder;
import com.music.player.feature.card.view.viewholder.SimpleCardViewHolder;
import com.music.player.feature.card.view.viewholder.SongCardViewHolder;
import com.music.player.module.video.recyclerview.AllVideoCardViewHolder;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

import music.download.free.muiscplayer.offline.mp3player.R;

public class MixedViewHolderFactory implements CardAdapterDelegate {
    /**
     * Shared by every holder this factory creates; each holder is built with it and reports its
     * actions to it.
     */
    private final IMixedListActionListener listener;
    /**
     * Copied onto each new holder through setPositionSource.
     */
    private String positionSource;

    public MixedViewHolderFactory(Context context, String positionSource, IMixedListActionListener listener) {
        this.listener = listener;
        this.positionSource = positionSource;
    }

    /**
     * Maps a view type to its item layout. Some types share a layout, for example 2001 and 2003,
     * or 3001, 3002 and 3003. Any unlisted type, including -1, gets the default layout c5.
     */
    public static int getLayoutResId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.cf;
            case 2:
                return R.layout.ca;
            case 5:
                return R.layout.cc;
            case 6:
                return R.layout.cg;
            case 7:
                return R.layout.c4;
            case 15:
                return R.layout.lo;
            case 1009:
                return R.layout.c3;
            case 2001:
            case 2003:
                return R.layout.c9;
            case 2002:
                return R.layout.c_;
            case 2101:
                return R.layout.c7;
            case 3001:
            case 3003:
            case 3002:
                return R.layout.ax;
            case 1002:
                return R.layout.cb;
            case 1005:
                return R.layout.ck;
            case 1007:
                return R.layout.j8;
            case 1008:
                return R.layout.ci;
            case 1003:
                return R.layout.ch;
            case 1502:
                return R.layout.c6;
            case 1004:
                return R.layout.cl;
            case 11:
                return R.layout.c1;
            case 4:
                return R.layout.cd;
            case 1001:
                return R.layout.cm;
            default:
                return R.layout.c5;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(RxFragment activity, ViewGroup parent, int viewType, MixedAdapter adapter) {
        View itemView;
        int resId = getLayoutResId(viewType);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Types 4 and 1007 take their item view from ColdStartResources.pollLayout with the same
        // inflater, layout and parent. All other types are inflated here without attaching to the
        // parent, because RecyclerView attaches item views itself.
        if (viewType == 4 || viewType == 1007) {
            itemView = ColdStartResources.INSTANCE.pollLayout(layoutInflater, resId, parent);
        } else {
            itemView = layoutInflater.inflate(resId, parent, false);
        }
        // Stays null for any type without a case below, so the fallback after the switch picks it
        // up.
        MixedViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ProgressCardViewHolder(activity, itemView, this.listener);
                break;
            case 2:
                holder = new LoadFailedCardViewHolder(activity, itemView, this.listener);
                break;
            case 4:
                holder = new PlayAllCardViewHolder(activity, itemView, this.listener);
                break;
            case 5:
                holder = new NoSongsCardViewHolder(activity, itemView, this.listener);
                break;
            case 6:
                holder = new RecommendedCardViewHolder(activity, itemView, this.listener);
                break;
            case 7:
                holder = new RecommendedSongsCardViewHolder(activity, itemView, this.listener);
                break;
            case 11:
                holder = new AllVideoCardViewHolder(activity, itemView, this.listener);
                break;
            case 15:
                holder = new FoundFolderCardViewHolder(activity, itemView, this.listener);
                break;
            // These six types share CommonMusicCardViewHolder but keep the separate layouts chosen
            // by getLayoutResId.
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1009:
                holder = new CommonMusicCardViewHolder(activity, itemView, this.listener);
                break;
            case 1007:
                holder = new SongCardViewHolder(activity, itemView, this.listener);
                break;
            case 1008:
                holder = new SimpleCardViewHolder(activity, itemView, this.listener);
                break;
            case 1502:
                holder = new FixedIconViewHolder(activity, itemView, this.listener);
                break;
            case 2001:
                holder = new GroupGridCardViewHolder(activity, itemView, this.listener);
                break;
            case 2002:
                holder = new HorizontalSlidingCardViewHolder(activity, itemView, this.listener);
                break;
            case 2003:
                holder = new GroupGridCardWithoutPaddingViewHolder(activity, itemView, this.listener);
                break;
            case 2101:
                holder = new FixedIconGridViewHolder(activity, itemView, this.listener);
                break;
            // Ad holders are the only ones that also receive the adapter. Type 3002 has a layout
            // but no case here, so it falls through to EmptyViewHolder.
            case 3001:
            case 3003:
                holder = new AdCardViewHolder(activity, adapter, itemView, this.listener);
                break;
        }
        // Example: viewType 3002 keeps its layout ax, and viewType 42 gets the default layout c5.
        // Both leave holder null, so each is wrapped in an EmptyViewHolder built on that layout.
        if (holder == null) {
            holder = new EmptyViewHolder(activity, itemView, this.listener);
        }
        // Every holder, including the fallback, gets the position source and is handed its view
        // type and item view before it is returned, so this setup applies to all types alike.
        holder.setPositionSource(this.positionSource);
        holder.onCardViewClick(viewType, itemView);
        return holder;
    }

    @Override
    public int getViewType(int adapter, Card data) {
        if (data == null || data.cardId == null) {
            return -1;
        }
        return data.cardId.intValue();
    }
}
