/*
 * Loads a Drive server's audio file listing and storage quota as flows that run on the IO
 * dispatcher. findMediaFile takes the cache path when the server holds cached files and otherwise
 * fetches page by page. Any error is turned into a page with null files. getDriveSpace emits the
 * cached quota before the fresh one and falls back to the cached quota on failure.
 */
package com.music.player.drive.data

import app.core.DispatcherSet
import app.core.DriveFilePage
import com.google.api.services.drive.model.About
import com.music.player.drive.server.CloudDriveSever
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DriveFileRepository : BaseDriveRepository() {
    private val pageSize = 20

    //处理缓存
    private suspend fun processCache(
        flow: FlowCollector<DriveFilePage>,
        sever: CloudDriveSever?
    ): Boolean {
        // A null server or a null cached file list returns false, which makes findMediaFile run
        // processFirst instead.
        sever ?: return false
        //get from cache services
        if (listFiles(sever) == null) return false
        // Emits a page with null files before the full listing from the API.
        flow.emit(DriveFilePage(null))
        //get from api
        val api = sever.api.listAllAudioFiles(null, pageSize)
        flow.emit(DriveFilePage(api, 1))
        return true
    }

    private suspend fun processFirst(
        flow: FlowCollector<DriveFilePage>,
        sever: CloudDriveSever?
    ) {
        val firstPage = sever?.api?.listAudioPage(null)
        val nextPageToken = firstPage?.nextPageToken
        val files = firstPage?.files
        // A null server, a failed first request or a page without a file list all end in one page
        // with null files.
        if (files == null) {
            flow.emit(DriveFilePage(null))
            return
        }
        flow.emit(
            DriveFilePage(
                files = files,
                level = 1,
                hasNext = nextPageToken != null
            )
        )
        if (nextPageToken == null) return
        // Fetches the rest from the next token with pageSize - 1, which is 19, and emits it as
        // level 2.
        val afterFiles = sever?.api?.listAllAudioFiles(nextPageToken, pageSize - 1)
        flow.emit(
            DriveFilePage(
                files = afterFiles,
                level = 2
            )
        )
    }

    fun findMediaFile(sever: CloudDriveSever?) = flow<DriveFilePage> {
        //process cache
        val processed = processCache(this,sever)
        //process first
        if(!processed) processFirst(this,sever)
    }.catch {
        emit(DriveFilePage(null))
    }.flowOn(DispatcherSet.io())

    fun getDriveSpace(sever: CloudDriveSever?) = flow<About.StorageQuota?> {
        sever ?: return@flow emit(null)
        // Reads storageQuota with sever.dispatchers as the receiver.
        val cached = with(sever.dispatchers) { storageQuota }
        if (cached != null) emit(cached)
        emit(sever.api.getStorageQuota())
    }.catch {
        // On failure, re-emits the cached quota, which may be null.
        emit(sever?.dispatchers?.storageQuota)
    }.flowOn(DispatcherSet.io())

    private fun listFiles(sever: CloudDriveSever) = sever.dispatchers.files

}
