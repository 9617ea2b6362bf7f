package app.core;

import android.content.Context;
import android.net.Uri;

import com.music.player.media.MediaWrapper;
import com.music.player.proto.Annotation;
import com.music.player.proto.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list rewrite a mixed list page uses unless it supplies its own: entries that are null
 * or carry no card id (nothing to render) are dropped. A null list stays null. A song card of a
 * server page (1007, its action the song's address) gets the media it names, as the song rows, the
 * play buttons and a collected playlist's copy in the library read it (card.mediaWrapper): title
 * 20001, cover 20002, artist 20004, duration 20005.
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
                result.add(card.cardId == 1007 && card.mediaWrapper == null && IntentChecks.isPlayIntent(card.action)
                        ? card.newBuilder().cardMediaWrapper(songOf(card)).build() : card);
            }
        }
        return result;
    }

    private static MediaWrapper songOf(Card card) {
        Annotation duration = CardUtils.findAnnotation(card, 20005);
        return new MediaWrapper(null, Uri.parse(card.action), CardUtils.getStringAnnotation(card, 20001),
                CardUtils.getStringAnnotation(card, 20002), CardUtils.getStringAnnotation(card, 20004), null,
                duration != null && duration.longValue != null ? duration.longValue : 0L, null, 1);
    }
}
