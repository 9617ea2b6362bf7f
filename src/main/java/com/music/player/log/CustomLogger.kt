/*
 * Offers one-call helpers that build and send analytics events for clicks, exposures, use
 * durations and ops entrances. Each method sets an event name and action or keys and then sends in
 * a single chain. The player duration report mixes in display, lyrics and background details taken
 * from MediaPlayLogger, and reportUseDuration adds the lyrics style and blurred background key.
 */
package com.music.player.log

import app.core.AnalyticsEvent
import app.core.EventBuilder
import com.music.player.feature.ads.adview.helper.player.AudioPlayerAdHelper
import com.music.player.media.MediaWrapper
import com.music.player.module.playpage.bg.BackgroundProvide
import com.music.player.module.playpage.bg.PlayerBgData

object CustomLogger {

    /**
     * Sends a bare "Click" event that has only an action and no other keys.
     */
    fun reportClick(action: String) {
        AnalyticsEvent.create().setEventName("Click").setAction(action).send()
    }

    fun reportClickWithSource(action: String, positionSource: String){
        AnalyticsEvent.create().setEventName("Click")
                .setAction(action)
                .put("position_source", positionSource).send()
    }

    fun reportClickWithIndex(action: String, positionSource: String, index: Int){
        // The index goes under "arg3", the same key other loggers here use for durations.
        AnalyticsEvent.create().setEventName("Click")
                .setAction(action)
                .put("position_source", positionSource)
                .put("arg3", index).send()
    }

    fun reportOperationClick(action: String, positionSource: String, operationSource: String) {
        AnalyticsEvent.create().setEventName("Click")
                .setAction(action)
                .put("position_source", positionSource)
                .put("operation_source", operationSource)
                .send()
    }

    /**
     * The block runs after position_source is set and before send, so it can add more keys. With
     * the defaults it sends a click with a null position_source.
     */
    fun reportClickWithBlock(action: String, positionSource: String? = null, block: EventBuilder.() -> Unit = {}){
        AnalyticsEvent.create().setEventName("Click")
                .setAction(action)
                .put("position_source", positionSource)
                .apply { block.invoke(this) }
                .send()
    }

    /**
     * Lets the caller choose the event name; it is the only helper here that is not tied to one
     * event type.
     */
    fun reportEvent(eventName: String, action: String, positionSource: String?){
        AnalyticsEvent()
                .setEventName(eventName)
                .setAction(action)
                .put("position_source", positionSource)
                .send()
    }

    fun reportExposure(action: String, positionSource: String? = null) {
        AnalyticsEvent.create().setEventName("Exposure")
                .setAction(action)
                .put("position_source", positionSource)
                .send()
    }

    /**
     * Integer division truncates to whole seconds, so 2999 ms is sent as 2. This event sets
     * "action" as a plain key rather than through setAction.
     */
    fun reportUseDuration(timeMillis: Long) {
        AnalyticsEvent.create()
                .setEventName("UseDuration")
                .put("duration", timeMillis / 1000)
                .put("action", "page_use")
                .put("arg3", AudioPlayerAdHelper.getLyricsStyle())
                .put("arg2", BackgroundProvide.blurredStaticKey)
                .send()
    }

    /**
     * Duration is truncated to seconds as in reportUseDuration. addPlayerBgProperties gets the
     * builder after the local keys are set, and send is called on the builder it returns.
     */
    fun reportPlayerUseDuration(timeMillis: Long, mediaWrapper: MediaWrapper, playerBgData: PlayerBgData){
        val builder = AnalyticsEvent.create()
                .setEventName("UseDuration")
                .put("duration", timeMillis / 1000)
                .put("action", "player_display_use")
                .put("display_style", MediaPlayLogger.getDisplayStyleKey(playerBgData))
                .put("lyrics_type",MediaPlayLogger.getLyricsTypeName(mediaWrapper.lyrics))
                .put("referrer_url",mediaWrapper.referrerUrl)
        // with(MediaPlayLogger) brings its addPlayerBgProperties extension into scope, so the
        // builder can be passed through it before send.
        with(MediaPlayLogger) { builder.addPlayerBgProperties(mediaWrapper, playerBgData) }
                .send()
    }

    /**
     * Its action is always "ops_activity_entrance"; the event name and URL vary by entrance.
     */
    fun reportOpsEntrance(eventName: String, eventUrl: String?, positionSource: String){
        AnalyticsEvent()
                .setEventName(eventName)
                .setAction("ops_activity_entrance")
                .put("event_url", eventUrl)
                .put("position_source", positionSource)
                .send()
    }
}
