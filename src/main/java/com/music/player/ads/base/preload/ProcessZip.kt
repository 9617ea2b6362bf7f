/*
 * Walks the entries of an open ZipInputStream, starting with an entry the caller has already read.
 * For each file entry, it inserts an AdResourceEntity through daoOf(this), then copies the entry's
 * bytes into the cache with saveToCacheOf under the entry's file name. Directory entries are
 * skipped. The stream is closed when the entries run out, or just before a naming error is thrown.
 */
package com.music.player.ads.base.preload

import android.webkit.MimeTypeMap
import app.core.AdResourceEntity
import app.core.baseUrl
import app.core.buffered
import app.core.extension
import app.core.fileName
import app.core.toSource
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import okhttp3.uc9

private suspend fun AdResourceService.processZip(
    firstEntry: ZipEntry?,
    response: uc9,
    validDuration: Long,
    zipInputStream: ZipInputStream
) {
    // A null firstEntry skips the loop, and the stream is only closed.
    var zipEntry: ZipEntry? = firstEntry;
    while (zipEntry != null) {
        if (!zipEntry.isDirectory) {
            val entryName_: String = zipEntry.name.fileName()
            val extension_: String = zipEntry.name.extension
            // An empty name or extension ends the whole walk with code 3. Entries handled before
            // it stay inserted and cached.
            if (entryName_.isEmpty() || extension_.isEmpty()) {
                zipInputStream.close()
                throw AdResourceException(
                    3,
                    "parse file name:${zipEntry.name} error. "
                );
            }
            daoOf(this).insert(
                AdResourceEntity(
                    name = entryName_,
                    domain =  response.request().url().toString().baseUrl(),
                    validTime = System.currentTimeMillis() + validDuration,
                    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension_) ?: ""
                )
            )
            // ZipInputStream yields only the current entry's bytes until closeEntry, so this
            // source covers just this one file.
            val buffer = zipInputStream.toSource().buffered()
            saveToCacheOf(buffer, entryName_)
        }
        zipInputStream.closeEntry();
        // A null from nextEntry means the archive is exhausted, which ends the loop.
        zipEntry = zipInputStream.nextEntry
    }
    zipInputStream.close()
}
