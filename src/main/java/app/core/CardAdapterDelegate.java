/*
 * Contract for a card list delegate: it maps a card at a position to a view type and builds the
 * matching view holder.
 */
package app.core;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.feature.card.view.list.MixedAdapter;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

public interface CardAdapterDelegate {

  RecyclerView.ViewHolder createViewHolder(RxFragment parent, ViewGroup view, int type, MixedAdapter adapter);

  int getViewType(int pos, Card card);
}
