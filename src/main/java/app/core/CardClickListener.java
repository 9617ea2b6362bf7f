/*
 * Callbacks for card lists: one for selecting a Card, one for a click on the view at a given
 * position.
 */
package app.core;

import android.view.View;

import com.music.player.proto.Card;

public interface CardClickListener {
   void onCardSelected(Card card);

   void onCardViewClick(int position, View view);
}
