/*
 * Builds list items for the single contents inside a component and opens a content when it is
 * clicked. The holder class depends only on contentType; unlike the component factory, source is
 * ignored. openContent builds log parameters from the ContentConfig in extra, the page source, the
 * holder's position and playlistType. It attaches them to the deep-link request made from the
 * content's action, then opens that request.
 */
package com.music.player.module.trending

import android.content.Context
import android.view.View
import app.core.ContentConfig
import app.core.ExposureLogger
import app.core.ListItem
import app.core.LogParams
import app.core.Reportable
import app.core.SchemeUtils
import app.core.ViewHolderFactory4
import app.core.createLogParams
import app.core.toDeepLinkRequest
import app.core.withLogParams
import com.music.v4.gui.fragment.AbsComponentsFragment
import com.music.v4.gui.model.RemoteContent
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import com.dradaza.v4.gui.mixlist.viewholder.EmptyViewHolder
import kotlin.jvm.JvmStatic

/**
 * Base ViewHolder for the contents of a component
 */
abstract class AbsContentViewHolder(context: Context, itemView: View) :
    BaseViewHolder<RemoteContent>(context, itemView),Reportable {

    companion object FACTORY {
        @JvmStatic
        fun createItem(data: RemoteContent, source: String?, contentConfig: ContentConfig?): ListItem {
            return ViewHolderFactory4.create(
                getContentViewHolderClass(data.contentType), data, source, contentConfig
            )
        }

        @JvmStatic
        fun create(data: RemoteContent, source: String?, contentConfig: ContentConfig?): ListItem =
            createItem(data, source, contentConfig)

        /**
         * Chart playlist contents always use ChartPlaylistContentViewHolderA, whatever the source.
         * Unknown types get EmptyViewHolder.
         */
        private fun getContentViewHolderClass(type: String): Class<*> {
            return when (type) {
                AbsComponentsFragment.getArtistTypeAlt() -> ArtistContentViewHolder::class.java

                AbsComponentsFragment.getPlaylistTypeAlt() -> PlaylistContentViewHolder::class.java

                AbsComponentsFragment.getChartPlaylistTypeAlt() -> ChartPlaylistContentViewHolderA::class.java

                else -> EmptyViewHolder::class.java
            }
        }
    }

    /**
     * This tag is sent as the playlist type in click log parameters. ArtistContentViewHolder
     * overrides it with "artist".
     */
    open val playlistType: String
        get(){
            return "normal"
        }

    fun openContent(data: RemoteContent) {
        val schemeUrl = buildRequestParams(data)
        // If action is null, or any step of the chain returns null, nothing is opened.
        data.action?.toDeepLinkRequest()?.withLogParams(schemeUrl)?.build()?.run {
            SchemeUtils.openRequest(this, context)
        }
    }


    private fun buildRequestParams(data: RemoteContent): LogParams {
        // When extra is missing or is not a ContentConfig, this is an empty string. Otherwise it
        // is the componentSource that the parent holder set, such as the artist type.
        val debugInfo = if (extra == null) "" else (extra as? ContentConfig)?.componentSource ?:""
        // adapterPosition is zero-based, so the first card logs "1". A holder with no position
        // (-1) logs "0".
        val cardPosition = (adapterPosition + 1).toString()
        // The component title is logged as the card's content source.
        val cardContentSource = if (extra == null) "" else (extra as? ContentConfig)?.componentTitle ?:""
        val cardContentType = data.action
        val exposureKey = ExposureLogger.buildExposureKey(source, cardContentSource, cardContentType)
        return createLogParams(data, exposureKey, playlistType, cardPosition, debugInfo)
    }

    // The holders below bind in bind(data); the list binds through bindData.
    override fun bindData(data: RemoteContent?) = bind(data)

    abstract fun bind(data: RemoteContent?)
}
