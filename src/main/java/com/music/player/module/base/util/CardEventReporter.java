package com.music.player.module.base.util;

import com.music.player.proto.Card;

import app.core.AnalyticsEvent;
import app.core.AnalyticsTracker;
import app.core.CardUtils;
import app.core.EventBuilder;

/**
 * Reports what happens to a card of a card list: shown ("Exposure"), clicked, dismissed ("Click").
 * Each event carries the card id, type, title and action. Nothing is sent without a card or a
 * tracker.
 */
public final class CardEventReporter {

    private CardEventReporter() {
    }

    public static void sendCardEvent(String action, Card card, AnalyticsTracker tracker, String cardType) {
        if (card == null || tracker == null) {
            return;
        }
        tracker.trackEvent(buildEvent(action, card, cardType));
    }

    public static void reportCard(Card card, AnalyticsTracker tracker) {
        sendCardEvent("show", card, tracker, card == null ? null : card.cardType);
    }

    public static void reportVisible(Card card, AnalyticsTracker tracker) {
        reportCard(card, tracker);
    }

    public static void reportDismiss(Card card, AnalyticsTracker tracker) {
        sendCardEvent("dismiss", card, tracker, card == null ? null : card.cardType);
    }

    /** clickAction is the action of the clicked view of the card. */
    public static void reportCardClick(Card card, String clickAction, AnalyticsTracker tracker) {
        if (card == null || tracker == null) {
            return;
        }
        tracker.trackEvent(buildEvent("click", card, card.cardType).addParam("click_action", clickAction));
    }

    private static EventBuilder buildEvent(String action, Card card, String cardType) {
        return new AnalyticsEvent()
                .setEventName("show".equals(action) ? "Exposure" : "Click")
                .setAction("card_" + action)
                .addParam("card_id", card.cardId)
                .addParam("card_type", cardType)
                .addParam("title", CardUtils.getCardTitle(card))
                .addParam("card_action", card.action);
    }
}
