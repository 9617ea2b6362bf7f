/*
 * Creates AuthorizeDirectFolderViewHolder instances for a list, each wrapping a freshly inflated
 * row view and the context it was built from.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.music.v4.gui.mixlist.viewholder.AuthorizeDirectFolderViewHolder
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AuthorizeDirectFolderHolderFactory : ViewHolderFactory2() {
    override fun createViewHolder(context: Context, parent: ViewGroup): BaseViewHolder<*> {

        // Parent is passed only for layout params; with attachToRoot false the inflated view is
        // returned unattached so the list can add it.
        return AuthorizeDirectFolderViewHolder(
            context,
            LayoutInflater.from(context).inflate(R.layout.f9, parent, false)
        )
    }
}
