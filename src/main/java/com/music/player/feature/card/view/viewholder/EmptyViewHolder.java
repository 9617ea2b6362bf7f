/*
 * Fallback row that shows an unrecognized card id as text; onCardViewClick looks up the standard
 * text1 view and onCardSelected fills it, doing nothing if the layout has none.
 */
package com.music.player.feature.card.view.viewholder;

import android.view.View;
import android.widget.TextView;

import com.music.player.feature.card.view.list.IMixedListActionListener;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.proto.Card;
import com.trello.rxlifecycle.components.RxFragment;

public class EmptyViewHolder extends MixedViewHolder {
    private TextView label;

    public EmptyViewHolder(RxFragment rxFragment, View view, IMixedListActionListener iMixedListActionListener) {
        super(rxFragment, view, iMixedListActionListener);
    }

    @Override
    public void onCardSelected(Card card) {
        TextView textView = this.label;
        if (textView != null) {
            // If onCardViewClick has not run yet, label is null and nothing is shown.
            textView.setText("Unknown cardId: " + card.cardId);
        }
    }

    @Override
    public void onCardViewClick(int viewType, View view) {
        this.label = (TextView) this.itemView.findViewById(android.R.id.text1);
    }
}
