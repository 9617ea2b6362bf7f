/*
 * Turns a RemoteComponent into a list item. It picks a view holder class from the component's type
 * and the page source, then hands that class, the data, the source and a new ContentConfig to
 * ViewHolderFactory4. Subclasses draw the component in bind, which bindData forwards to.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import app.core.ContentConfig
import app.core.ListItem
import app.core.ViewHolderFactory4
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.model.RemoteComponent
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import com.dradaza.v4.gui.mixlist.viewholder.EmptyViewHolder
import com.trello.rxlifecycle.components.RxFragment
import kotlin.jvm.JvmStatic

/**
 * Base ViewHolder for components
 */
abstract class AbsComponentViewHolder(context: Context, itemView: View) :
    BaseViewHolder<RemoteComponent>(context, itemView) {

    companion object FACTORY {

        @JvmStatic
        fun createItem(data: RemoteComponent, enableDebug: Boolean,source: String,fragment: RxFragment): ListItem {
            // The config carries the debug flag, the component title and the fragment. Component
            // holders read it back from extra as a ContentConfig and share it with their content
            // items.
            val config = ContentConfig(enableDebug, data.title,fragment)
            return ViewHolderFactory4.create(getViewHolderClass(data.type,source), data, source, config)
        }

        /**
         * This is only an alias for createItem, with the same arguments and result.
         */
        @JvmStatic
        fun create(data: RemoteComponent, enableDebug: Boolean, source: String, fragment: RxFragment): ListItem =
            createItem(data, enableDebug, source, fragment)

        /**
         * Any type not matched below falls through to EmptyViewHolder.
         */
        private fun getViewHolderClass(type: String,source: String?): Class<*> {
            return when (type) {
                AbsComponentsFragment.getArtistTypeAlt() -> ArtistComponentViewHolder::class.java

                AbsComponentsFragment.getBannerTypeAlt() -> BannerComponentViewHolder::class.java

                AbsComponentsFragment.getPlaylistTypeAlt() ->PlaylistComponentViewHolder::class.java

                // Only the chart type depends on source. With source "hot_search" or
                // "free_download" the component shows as a songs list. Any other source, including
                // null, shows the chart playlist row.
                AbsComponentsFragment.getChartPlaylistTypeAlt() -> if ("free_download" == source || "hot_search" == source) SongsComponentViewHolder::class.java else ChartPlaylistComponentViewHolder::class.java

                else -> EmptyViewHolder::class.java
            }
        }
    }

    // The holders below bind in bind(data); the list binds through bindData.
    override fun bindData(data: RemoteComponent?) = bind(data)

    abstract fun bind(data: RemoteComponent?)
}
