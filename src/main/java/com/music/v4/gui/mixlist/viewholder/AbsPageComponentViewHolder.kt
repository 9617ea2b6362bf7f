/*
 * A factory that turns a PageComponent into a ListItem. Types accepted by isKnownComponentType are
 * converted with toRemoteComponent and go to the shared component factory. All other types are
 * matched here against a few search page types and built through ViewHolderFactory4. That call
 * gets a ContentConfig carrying the debug flag, the component title, the fragment and the extra
 * value.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import app.core.ContentConfig
import app.core.ListItem
import app.core.PageComponent
import app.core.ViewHolderFactory4
import app.core.isKnownComponentType
import com.music.player.module.trending.AbsComponentViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import com.dradaza.v4.gui.mixlist.viewholder.EmptyViewHolder
import com.trello.rxlifecycle.components.RxFragment

abstract class AbsPageComponentViewHolder(context: Context, itemView: View) :
    BaseViewHolder<PageComponent>(context, itemView) {

    companion object {
        @JvmStatic
        fun create(data: PageComponent, enableDebug: Boolean, source: String, fragment: RxFragment, extra: Any?): ListItem {
            return if (data.type.isKnownComponentType()) {
                // In this branch the extra argument is not passed on.
                AbsComponentViewHolder.FACTORY.create(
                    data.toRemoteComponent(),
                    enableDebug,
                    source,
                    fragment
                )
            } else {

                // Any type not listed here gives an EmptyViewHolder row.
                var clz: Class<*> = when (data.type) {
                    "SEARCH_HISTORY" -> SearchHistoryViewHolder::class.java
                    "HOT_SEARCH" -> HotSearchViewHolder::class.java
                    "RECOMMEND_SITE" -> RecommendSitesViewHolder::class.java
                    else -> EmptyViewHolder::class.java
                }

                ViewHolderFactory4.create(
                    clz,
                    data,
                    source,
                    ContentConfig(
                        enableDebug,
                        data.title,
                        fragment,
                        extra = extra
                    )
                )
            }
        }
    }
}
