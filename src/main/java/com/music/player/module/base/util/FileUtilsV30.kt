/*
 * Deletes media items on Android 11 and later. Items with document tree URIs are split from the
 * rest. The rest first get MediaStore content URIs looked up by path on the IO dispatcher, then go
 * through a system delete request, and only on success are tree items handled and the library
 * updated. Work runs in the activity's lifecycleScope, so a non-AppCompatActivity starts nothing
 * and gets no callback.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.provider.DocumentsContractCompat
import androidx.lifecycle.lifecycleScope
import app.core.AppLog
import app.core.CursorUtils
import app.core.DocumentTreeResolver
import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RequiresApi(Build.VERSION_CODES.R)
object FileUtilsV30 {

    /**
     * Fixed request code sent with every delete request.
     */
    private var requestCode = 100

    @JvmStatic
    fun removeMediaItems(medias: MutableList<MediaWrapper>, activity: Activity?, onSuccess:(()->Unit)? = {},onFail:(()->Unit)? = {}){
        // Empty input or a null activity returns without calling either callback.
        if(medias.isEmpty() || activity == null)return
        val urisMedias = medias.filter { document -> DocumentsContractCompat.isTreeUri(document.contentUri) }.toMutableList()
        // Mutates the caller's list: afterwards it holds only non-tree items, while urisMedias
        // holds the tree items.
        medias.removeAll(urisMedias)
        if(medias.isEmpty()){
            deleteByDocumentFile(activity,urisMedias,onSuccess)
            return
        }
        tryFillContentUri(activity,medias){
            // Items still lacking a content URI after the path lookup are left out of the delete
            // request.
            val uris = medias.mapNotNull { media ->
                if (media.hasContentUri()) {
                    media.ensureContentUri()
                    media.contentUri
                } else null
            }
            requestDelete(activity,uris,{ _ ->
                deleteByDocumentFile(activity,urisMedias){
                    if(medias.isNotEmpty()) MediaLibraryManager.getInstance().deleteMediaList(medias)
                    onSuccess?.invoke()
                }
            },onFail?:{})
        }
    }

    @JvmStatic
    fun requestDelete(activity: Activity, files: List<Uri>?, success: (Intent?) -> Unit, fail: () -> Unit){
        // A null or empty list counts as success at once, with a null Intent, so follow-up steps
        // still run.
        if(files.isNullOrEmpty()){
            success.invoke(null)
            return
        }
        try {
            val intent = MediaStore.createDeleteRequest(activity.contentResolver,files)
            (activity as? AppCompatActivity)?.let {
                it.startForResultWithPendingIntent(requestCode,intent,success,fail)
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
            fail.invoke()
        }
    }

    /**
     * Items the resolver recognises as document-file URIs are removed from the library, and the
     * others are passed to setHiddenList with 1. The input list is mutated to hold only those
     * others.
     */
    private fun deleteByDocumentFile(activity: Activity, medias: MutableList<MediaWrapper>, success: (()->Unit)?){
        (activity as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
            val deleteMedias = mutableListOf<MediaWrapper>()
            medias.forEach { media->
                if(DocumentTreeResolver.isDocumentFileUri(MusicPlayerApplication.getAppContext(),media.contentUri)) deleteMedias.add(media)
            }
            withContext(Dispatchers.Main){
                MediaLibraryManager.getInstance().deleteMediaList(deleteMedias)
                medias.removeAll(deleteMedias)
                MediaLibraryManager.getInstance().setHiddenList(medias,1)
                success?.invoke()
            }
        }
    }

    private fun tryFillContentUri(activity: Activity, medias: List<MediaWrapper>, success: () -> Unit){
        (activity as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.IO) {
            val contentResolver = activity.contentResolver
            val audioProjection = arrayOf(MediaStore.Audio.Media._ID)
            val deleteMedias = mutableListOf<MediaWrapper>()
            medias.forEach { media->
                if (TextUtils.isEmpty(media.contentUriString) && null != media.uri)
                    deleteMedias.add(media)
            }
            deleteMedias.forEach { media->
                val path = media.uri.path ?: return@forEach
                var cursor: Cursor? = null
                try {
                    // Matches the audio DATA column against the uri's path and uses the first
                    // row's _ID; id 42 yields EXTERNAL_CONTENT_URI with /42 appended.
                    cursor = contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioProjection,
                        MediaStore.Audio.Media.DATA + " = ?", arrayOf(path), null
                    )
                    if (null != cursor && cursor.moveToNext()) {
                        cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID).let{ idx->
                            media.setContentUri(ContentUris.withAppendedId(MediaStore.Audio.Media
                                .EXTERNAL_CONTENT_URI, cursor.getLong(idx)).toString())
                        }
                    }
                } catch (e: Exception) {
                    AppLog.reportCaughtThrowable(e)
                } finally {
                    CursorUtils.closeSafely(cursor)
                }
            }
            withContext(Dispatchers.Main){
                success.invoke()
            }
        }
    }

}
