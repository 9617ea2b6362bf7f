/*
 * Supplies DriveFileProgressViewHolder rows: each call inflates an ItemDriveCardProgressBinding
 * and wraps it with the context.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.player.databinding.ItemDriveCardProgressBinding
import com.music.player.drive.viewholder.DriveFileProgressViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder

class DriveFileProgressHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {
        // attachToRoot is false, so the row is not added to parent here and the list attaches it
        // itself.
        return DriveFileProgressViewHolder(context, ItemDriveCardProgressBinding.inflate(LayoutInflater.from(context),parent,false))
    }
}
