/*
 * Creates UploadMediaViewHolder rows, each backed by a freshly inflated UploadMediaItemBinding and
 * the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.UploadMediaItemBinding
import com.music.player.drive.viewholder.UploadMediaViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class UploadMediaHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot false means parent only supplies layout params, and the list adds the row.
        return UploadMediaViewHolder(context, UploadMediaItemBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
