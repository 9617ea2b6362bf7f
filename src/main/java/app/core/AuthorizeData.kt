/*
 * Pairs a required authorization item with an optional second item that may be null.
 */
package app.core

import com.music.v4.gui.mixlist.viewholder.AuthorizeItemData

data class AuthorizeData(
    val other:AuthorizeItemData,
    val wa:AuthorizeItemData?,
)
