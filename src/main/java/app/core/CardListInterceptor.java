package app.core;

import com.music.player.proto.Card;
import java.util.List;

/** Rewrites the card list a mixed list page got before it is shown. */
public interface CardListInterceptor {
    List<Card> intercept(List<Card> cardList);
}
