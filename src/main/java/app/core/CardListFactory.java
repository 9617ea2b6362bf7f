package app.core;

import com.music.player.ads.config.AdConfig;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.proto.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list a card page shows: its cards with ad cards put in where the ad position's
 * trigger says. An ad card carries the ad position as action and its ad index in annotation
 * 30000, as AdCardViewHolder reads them.
 */
public final class CardListFactory {

    /** The given list is not changed; without a showable trigger config the copy has no ads. */
    public static List<Card> create(List<Card> cards, String adPos, int adCardId) {
        List<Card> result = new ArrayList<>(cards);
        AdConfigManager manager = AdConfigManager.getInstance();
        if (!manager.isAdShowableDefault(MusicPlayerApplication.getContext(), adPos)) {
            return result;
        }
        AdConfig config = manager.getAdConfigByAdPos(adPos);
        if (!(config instanceof AdConfigManager.TriggerAware)) {
            return result;
        }
        int[] positions = ((AdConfigManager.TriggerAware) config).getTrigger().getTriggerPositions(cards.size(), true);
        // Each insert shifts the later rows, as the positions already count the ads before them.
        for (int i = 0; i < positions.length && positions[i] <= result.size(); i++) {
            result.add(positions[i], CardBuilder.create().setCardId(adCardId).setAction(adPos)
                    .addIntAnnotation(30000, i).build2());
        }
        return result;
    }
}
