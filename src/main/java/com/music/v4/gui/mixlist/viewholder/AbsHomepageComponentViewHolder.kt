/*
 * A base holder for home page sections bound to HomeComponentData, plus a factory that maps a
 * section type string to a concrete holder class and builds a ListItem through ViewHolderFactory4.
 * Every holder reports itself as reportable. Its exposure event is sent only while ParcelCache has
 * no flag for the section type, and the flag is set right after sending. As a result, repeated
 * exposures of the same type send one event while the flag lasts.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import androidx.databinding.ViewDataBinding
import app.core.AnalyticsEvent
import app.core.EventBuilder
import app.core.HomeComponentData
import app.core.ListItem
import app.core.ParcelCache
import app.core.Reportable
import app.core.ViewHolderFactory4
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import com.dradaza.v4.gui.mixlist.viewholder.EmptyViewHolder
import com.trello.rxlifecycle.components.RxFragment

abstract class AbsHomepageComponentViewHolder(context: Context, viewBinding: ViewDataBinding) :
    BaseViewBindingHolder<HomeComponentData>(context, viewBinding), Reportable{

    override fun isReportable(): Boolean = true

    override fun reportExposure(reportBuilder: EventBuilder) {
        // A null type is passed to ParcelCache as it is, and the event then carries an empty name.
        if (!ParcelCache.isFlagged(data?.type)) {
            AnalyticsEvent()
                .setEventName("Exposure")
                .setCategory("home_component")
                .put("name", data?.type ?: "")
                .send()
            ParcelCache.setFlag(data?.type)
        }
    }

    companion object {

        /**
         * Several types share one holder; for example, "liked_songs" and "last_added" both give
         * HomeSongViewHolder. Unknown or null types fall back to EmptyViewHolder.
         */
        private fun viewHolderClassFor(type: String?): Class<*> {
            return when (type) {
                "mostly_played", "last_added", "liked_songs", "last_played" -> HomeSongViewHolder::class.java
                "playlists_for_you" -> HomePlaylistViewHolder::class.java
                "last_played_video" -> HomeVideoViewHolder::class.java
                "library", "playback" -> HomePlaybackViewHolder::class.java
                else -> EmptyViewHolder::class.java
            }
        }

        @JvmStatic
        fun create(data: HomeComponentData, source: String, fragment: RxFragment? = null): ListItem {
            return ViewHolderFactory4.create(viewHolderClassFor(data.type), data, source, fragment)
        }
    }
}
