/*
 * Holds a folder entry's name and optional tree URI; file resolves that URI to a path lazily,
 * once, and is null without a URI.
 */
package com.music.v4.gui.mixlist.viewholder

import android.net.Uri
import app.core.AppContext
import app.core.DocumentTreeResolver
import java.io.File

data class AuthorizeItemData(val folderName: String, val treeUri: Uri?) {
    val file: File? by lazy {
        treeUri ?: return@lazy null
        File(DocumentTreeResolver.getPathFromUri(AppContext.getAppContext(), treeUri))
    }

    var enabled = true //Whether an item is enabled(default to true)
}
