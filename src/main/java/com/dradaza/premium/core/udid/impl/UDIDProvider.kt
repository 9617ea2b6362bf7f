/*
 * Serves one read-only value through a content provider: onCreate registers paths under an
 * authority built from the app's package name, and query answers matching URIs with a single row
 * from UdidProvider.getUdid. Matching uses one UriMatcher held in the companion object, so its
 * registrations are shared by every instance of the class. Writes have no effect: insert returns
 * the URI it was given, and delete and update report zero rows.
 */
package com.dradaza.premium.core.udid.impl

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import app.core.UdidProvider

class UDIDProvider : ContentProvider() {

    companion object {
        private val columns = arrayOf(
            "_id",
            "key",
            "value"
        )
        /**
         * Shared across instances and filled only in onCreate; until then it holds no paths, so
         * every match returns NO_MATCH.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

        /**
         * For example, package "a.b" gives "a.b.provider.UDIDProvider", the same authority that
         * onCreate registers.
         */
        fun authority(packageName: String): String {
            return "$packageName.provider.UDIDProvider"
        }
    }

    private val emptyCursor = MatrixCursor(columns)

    override fun onCreate(): Boolean {
        // Without a context, the provider reports a failed start and registers no paths.
        val ctx = context ?: return false
        val appCtx = ctx.applicationContext ?: return false
        val packageName = appCtx.packageName
        val authority = authority(packageName)
        // The bare path and any single extra segment both map to code 1, so "udid" and "udid/x"
        // return the same row.
        uriMatcher.addURI(authority, "udid", 1)
        uriMatcher.addURI(authority, "udid/*", 1)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // A match yields one row (1, "udid", value); anything else gets a new empty cursor,
        // never null.
        return if (uriMatcher.match(uri) == 1) {
            MatrixCursor(columns).apply {
                addRow(arrayOf(1, "udid", UdidProvider.getUdid(context!!)))
            }
        } else {
            MatrixCursor(columns)
        }
    }

    override fun getType(uri: Uri): String = "NONE"
    override fun insert(uri: Uri, values: ContentValues?): Uri = uri
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
