/*
 * Opens a fixed icon card's action after tagging it with a page name. The card's action is parsed
 * into an Intent; a parse failure or null result returns false without reaching super. When
 * annotation 9 yields a String and the intent has a "pos" extra, the page name is appended to pos.
 * The re-serialised intent URI then replaces the action key passed to super. Otherwise super
 * receives the original actionKey.
 */
package com.music.player.feature.card.view.viewholder

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.IntentUtils2
import app.core.findAnnotation
import com.music.player.feature.card.view.list.IMixedListActionListener
import com.music.player.feature.card.view.list.MixedViewHolder
import com.music.player.proto.Card
import com.trello.rxlifecycle.components.RxFragment

class FixedIconViewHolder(
    fragment: RxFragment?,
    itemView: View,
    actionListener: IMixedListActionListener?
) : CommonCardViewHolder(fragment, itemView, actionListener) {

    override fun handleAction(
        context: Context?,
        viewHolder: MixedViewHolder?,
        data: Card?,
        actionKey: String?
    ): Boolean {
        val intent = try {
            IntentUtils2.parseIntentUri(card.action)
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        } ?: return false

        // First value of annotation 9 that is a String
        var pageName = card?.findAnnotation(9)?.let { annotation ->
            annotation.intValue as? String
                ?: annotation.longValue as? String
                ?: annotation.stringValue as? String
                ?: annotation.doubleValue as? String
        }
        // Example: pos "home" and page name "top" become "home|top".
        val pos = intent.getStringExtra("pos")
        if (pageName != null && pos != null) {
            intent.putExtra("pos", "${pos}|${pageName}")
            // Re-serialised with the intent scheme so the changed extra travels in the action key.
            return super.handleAction(context, viewHolder, data, intent.toUri(Intent.URI_INTENT_SCHEME))
        }

        return super.handleAction(context, viewHolder, data, actionKey)
    }
}
