package app.core;

import android.content.Context;

import com.music.player.proto.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list rewrite a mixed list page uses unless it supplies its own: entries that are null
 * or carry no card id (nothing to render) are dropped. A null list stays null.
 */
public class DefaultCardListInterceptor implements CardListInterceptor {
    protected final Context context;

    public DefaultCardListInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public List<Card> intercept(List<Card> cardList) {
        if (cardList == null) {
            return null;
        }
        List<Card> result = new ArrayList<>(cardList.size());
        for (Card card : cardList) {
            if (card != null && card.cardId != null) {
                result.add(card);
            }
        }
        return result;
    }
}
