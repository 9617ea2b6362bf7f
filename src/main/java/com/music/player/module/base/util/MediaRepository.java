/*
 * Reports card show and click events for analytics. showCard, clickCard and clickCardWithAction
 * all go through addCardEvent, which builds a "card" event from the card's annotations and hands
 * it to the tracker. sendCardEvent instead builds its own event, adding a content type and a
 * position read from the card's action intent, and sends it itself.
 */
package com.music.player.module.base.util;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.player.proto.Card;

import app.core.AnalyticsEvent;
import app.core.AnalyticsTracker;
import app.core.CardUtils;
import app.core.EventBuilder;
import app.core.IntentUtils2;

public class MediaRepository {
    /**
     * A null card is dropped silently, but the tracker is not checked, so a null tracker throws at
     * getScreenName.
     */
    private static void addCardEvent(@Nullable Card card, String clickAction, AnalyticsTracker analyticsTracker, String action) {
        if (card == null) {
            return;
        }
        if (TextUtils.equals("show", action) && MediaRepository.isShown(card.cardId)) {
            return;
        }
        // The title comes from annotation 20002 and falls back to 20013 when that is null or
        // empty; if both are empty the param is still added.
        String title = CardUtils.getStringAnnotation(card, 20002);
        if (TextUtils.isEmpty(title))
            title = CardUtils.getStringAnnotation(card, 20013);

        EventBuilder eventBuilder = new AnalyticsEvent();
        eventBuilder
                .setEventName("card")
                .addParam("action", action)
                .addParam("click_action", !TextUtils.isEmpty(clickAction) ? clickAction : card.action)
                .addParam("source_screen_name", analyticsTracker.getScreenName())
                .addParam("card_id", card.cardId)
                .addParam("content_title", title)
                .addParam("content_id", CardUtils.getStringAnnotation(card, 20012))
                .addParam("position_source", CardPosSource.Companion.getInstance().getSource())
                .setEventValue(CardUtils.getStringAnnotation(card, 20030));

        analyticsTracker.track(eventBuilder);
    }

    public static void sendCardEvent(String action, @NonNull Card card, @NonNull AnalyticsTracker analyticsTracker, String contentType) {
        // A null or empty contentType is reported as "other".
        if (TextUtils.isEmpty(contentType)) {
            contentType = "other";
        }

        // If the action does not parse to an intent, pos stays null and position_source is added
        // as null.
        Intent intent = IntentUtils2.parseIntentUri(card.action);
        String pos = null;
        if (intent != null) {
            pos = intent.getStringExtra("pos");
        }
        String id = CardUtils.getStringAnnotation(card, 9);
        String contentTitle = CardUtils.getCardTitle(card);

        // This path calls send() on the event instead of analyticsTracker.track, so the tracker
        // only supplies the screen name.
        AnalyticsEvent.create()
                .setEventName("card")
                .addParam("action", action)
                .addParam("click_action", card.action)
                .addParam("source_screen_name", analyticsTracker.getScreenName())
                .addParam("card_id", card.cardId)
                .addParam("content_type", contentType)
                .addParam("content_title", contentTitle)
                .addParam("content_id", id)
                .addParam("position_source", pos)
                .send();
    }

    // Show de-duplication is disabled: every show event is reported.
    private static boolean isShown(int cardId) {
        return false;
    }

    /**
     * Reports a click whose click_action is clickAction when it is non-empty.
     */
    public static void clickCardWithAction(@Nullable Card card, String clickAction, AnalyticsTracker analyticsTracker) {
        addCardEvent(card, clickAction, analyticsTracker, "click");
    }

    public static void clickCard(@Nullable Card card, AnalyticsTracker analyticsTracker) {
        reportCardEvent(card, analyticsTracker, "click");
    }

    public static void showCard(@Nullable Card card, AnalyticsTracker analyticsTracker) {
        reportCardEvent(card, analyticsTracker, "show");
    }

    private static void reportCardEvent(@Nullable Card card, AnalyticsTracker analyticsTracker, String action) {
        addCardEvent(card, null, analyticsTracker, action);
    }
}
