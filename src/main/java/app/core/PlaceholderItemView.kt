/*
 * A BasePage with layout 0 and empty hooks, so it creates no content and ignores any media bound
 * to it.
 */
package app.core

import android.content.Context
import android.view.View
import com.music.player.media.MediaWrapper

class PlaceholderItemView(context: Context) : BasePage(context) {
    override val layout: Int = 0

    override fun onViewCreated(view: View) {}

    override fun bindMedia(media: MediaWrapper, inSelectionMode: Boolean) {}
}
