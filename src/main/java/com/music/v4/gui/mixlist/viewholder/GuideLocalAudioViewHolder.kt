/*
 * An audio row that behaves like AbsAudioViewHolder except that it reports download as
 * unavailable.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View

class GuideLocalAudioViewHolder (
    context: Context,
    itemView: View,
) : AbsAudioViewHolder(context, itemView) {
    override fun canDownload(): Boolean {
        return false
    }
}
