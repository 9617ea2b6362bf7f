/*
 * Builds tree-document URIs for the external storage documents provider. One URI points to the
 * primary volume root and one to a fixed media folder under it. Document IDs take the form
 * "primary:" plus a relative path, and both calls need API 21.
 */
package app.core

import android.net.Uri
import android.provider.DocumentsContract
import androidx.annotation.RequiresApi

object StorageUris {

    @RequiresApi(21)
    fun primaryStorageUri(): Uri {
        return DocumentsContract.buildTreeDocumentUri(
            AUTHORITY_STORAGE_DOC,
            "primary:"
        )
    }

    @RequiresApi(21)
    fun whatsAppMediaUri(): Uri {
        return DocumentsContract.buildTreeDocumentUri(
            AUTHORITY_STORAGE_DOC,
            "primary:$RELATIVE_WHATAPP_MEDIA"
        )
    }

    private const val AUTHORITY_STORAGE_DOC = "com.android.externalstorage.documents"
    private const val RELATIVE_WHATAPP_MEDIA = "Android/media/com.whatsapp/WhatsApp/Media"
}
