/*
 * Shows a list row with two entries for granting folder access: the wa entry appears only when its
 * data is enabled and names its folder, while the other entry always shows fixed text. Click
 * listeners are set once in init and pass the holder to companion handlers, which read holder.data
 * at click time, so each rebind changes what a later click acts on. Each handler sends a click
 * analytics event. Only when DeviceCapability reports that document permission is needed does it
 * log the request, ask for document-tree access and a scan, and log the granted path in the
 * callback. The wa entry requests its own treeUri, and the other requests the primary storage URI.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import app.core.AnalyticsEvent
import app.core.AppContext
import app.core.AuthorizeData
import app.core.DeviceCapability
import app.core.DocumentTreeResolver
import app.core.StorageUris
import com.music.player.log.PermissionLogger
import com.music.player.module.base.util.requestDocumentPermissionAndScan
import com.dradaza.v4.gui.mixlist.BaseViewHolder
import music.download.free.muiscplayer.offline.mp3player.R

class AuthorizeDirectFolderViewHolder(context: Context, itemView: View) :
    BaseViewHolder<AuthorizeData>(context, itemView) {
    private val otherLayout: View
    private val otherTitleView: TextView
    private val otherFileView: TextView
    private val waLayout: View
    private val waTitleView: TextView
    private val waFileView: TextView

    init {
        otherLayout = itemView.findViewById(R.id.a0j)
        otherTitleView = itemView.findViewById(R.id.ad7)
        otherFileView = itemView.findViewById(R.id.ad6)

        waLayout = itemView.findViewById(R.id.ah4)
        waTitleView = itemView.findViewById(R.id.af6)
        waFileView = itemView.findViewById(R.id.af5)

        // The handlers get this holder rather than a captured item, because data is replaced on
        // every bind.
        waLayout.setOnClickListener { handleWhatsAppClick(this, context, it) }
        otherLayout.setOnClickListener { handleOtherClick(this, context, it) }
    }

    override fun bindData(authorizeData: AuthorizeData?) {
        // A null item skips everything, so a recycled row keeps the texts and visibility from its
        // previous bind.
        authorizeData?.run {
            // A null wa entry and enabled set to false both hide the row; only an explicit true
            // shows it.
            if (wa?.enabled == true) {
                waLayout.visibility = View.VISIBLE
                waTitleView.text = context.getString(R.string.bn, wa?.folderName)
                waFileView.text = context.getString(R.string.bo, wa?.folderName)
            } else {
                waLayout.visibility = View.GONE
            }

            otherTitleView.text = context.getString(R.string.tv)
            otherFileView.text = context.getString(R.string.bq)
        }
    }

    companion object {
        private fun handleWhatsAppClick(
            holder: AuthorizeDirectFolderViewHolder,
            context: Context,
            view: View
        ) {
            // Nothing happens, not even the analytics event, when the holder has no data or no wa
            // entry.
            holder.data?.wa?.let { itemData ->
                AnalyticsEvent().setEventName("Click")
                    .setEventValue("click_whatsapp_file_list_entrance")
                    .send()
                // When no document permission is needed, the click ends after the analytics event.
                if (DeviceCapability.isDocumentPermissionNeeded()) {
                    PermissionLogger.reportPermissionWithSource(
                        "permission_request",
                        "document_file_permission",
                        "whatsapp_file_list_entrance",
                        null
                    )
                    requestDocumentPermissionAndScan(context, itemData.treeUri, false) { uri ->
                        holder.waLayout.visibility = View.GONE
                        val path = DocumentTreeResolver.getPathFromUri(AppContext.getAppContext(), uri)
                        PermissionLogger.reportPermissionWithFile(
                            "permission_granted",
                            "document_file_permission",
                            "whatsapp_file_list_entrance",
                            fileUrl = path
                        )
                    }
                }
            }
        }

        private fun handleOtherClick(holder: AuthorizeDirectFolderViewHolder, context: Context, view: View) {
            // The other entry must be non-null to go on, although the request targets the primary
            // storage URI rather than anything taken from it.
            holder.data?.other?.let { file ->
                AnalyticsEvent().setEventName("Click")
                    .setEventValue("click_other_file_list_entrance")
                    .send()
                if (DeviceCapability.isDocumentPermissionNeeded()) {
                    PermissionLogger.reportPermissionWithSource(
                        "permission_request",
                        "document_file_permission",
                        "other_file_list_entrance",
                        null
                    )
                    requestDocumentPermissionAndScan(context, StorageUris.primaryStorageUri(), false) { uri ->
                        val path = DocumentTreeResolver.getPathFromUri(AppContext.getAppContext(), uri)
                        PermissionLogger.reportPermissionWithFile(
                            "permission_granted",
                            "document_file_permission",
                            "other_file_list_entrance",
                            fileUrl = path
                        )
                    }
                }
            }
        }
    }
}
