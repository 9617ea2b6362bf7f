/*
 * Wraps a Drive client for one signed-in account. It finds or creates a root folder with a Music
 * folder inside it, builds upload, get and delete requests, pages through the account's audio
 * files and writes the storage quota into the cache it was given. The client is built on first use
 * from the account set in init. Folder results live in the companion object and are shared by
 * every instance, and a change of account email clears them. SocketException is only caught in the
 * folder helpers; other request errors reach the caller.
 */
package com.music.player.drive.server

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.About
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import com.music.player.app.MusicPlayerApplication
import com.music.player.drive.data.BaseDriveRepository
import com.music.player.media.MediaWrapper
import java.net.SocketException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential as AccountCredential
import app.core.DriveCache
import app.core.DriveFileItem
import com.google.api.client.http.FileContent
import app.core.HttpTransportProvider
import app.core.ServerConfig

class DriveApiServer(account: GoogleSignInAccount, cloudDriveData: DriveCache) {
    private val cloudDriveData: DriveCache

    /**
     * Built on the first Drive request, using the account given to the constructor; its root
     * address follows the replacement servers' setting when the start gives one.
     */
    private val cloudDriveSever: Drive by lazy {
        // Runs on first access, after init has assigned account, and requests both scopes in
        // SCOPES.
        val credential = AccountCredential.usingOAuth2(MusicPlayerApplication.getContext(), SCOPES)
        credential.setSelectedAccount(this.account.account)
        Drive.Builder(
            HttpTransportProvider.getTransport(),
            BaseDriveRepository.jsonFactory,
            credential
        )
            .also { builder -> ServerConfig.getServerSetting()?.let { builder.setRootUrl("$it/") } }
            .setApplicationName("com.music.player").build()
    }
    val account: GoogleSignInAccount

    /**
     * Matches a folder by exact name, with the account email among writers and readers, skipping
     * trashed items; one result is enough. A SocketException returns null, while other I/O errors
     * propagate.
     */
    private fun queryFolder(folderName: String, parentFile: File?): FileList? {
        var params =
            "mimeType = 'application/vnd.google-apps.folder' and trashed = false and '${account.email}' in writers and '${account.email}' in readers and name = '$folderName'"
        if (parentFile != null) {
            params += "and '${parentFile.id}' in parents"
        }

        try {
            return cloudDriveSever.files().list().setQ(params).setPageSize(1).setFields("files(*)").execute()
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A cached folder is returned without any request. A failed query returns null and creates
     * nothing. An empty result creates the folder, and the returned File then carries only its id
     * because of setFields("id").
     */
    private fun getOrCreateFolder(initFolder: File?, path: String, parentFile: File?): File? {
        if (initFolder != null) {
            return initFolder
        }

        val list = queryFolder(path, parentFile) ?: return null
        val files = list?.files
        if (list != null && !files.isNullOrEmpty()) {
            return list.files[0]
        } else {
            val folder = File()
            if (parentFile != null) {
                folder.parents = listOf(parentFile.id)
            }
            folder.name = path
            folder.mimeType = "application/vnd.google-apps.folder"

            try {
                return cloudDriveSever.files().create(folder).setFields("id").execute()
            } catch (e: SocketException) {
                e.printStackTrace()
            }
        }
        return null
    }

    private val audioQuery: String
        /**
         * 获取查询云端用户audio数据的请求参数
         * @return 云端User对应的所有的audio的查询请求参数字符串
         */
        get() {
            val accountId = account.email
            return "mimeType = 'audio/mpeg' and trashed = false and '${accountId}' in writers and '${accountId}' in readers"
        }

    fun createUploadRequest(mediaWrapper: MediaWrapper): Drive.Files.Create? {
        val uri = mediaWrapper.uri
        // A uri with no path gives an empty path that does not exist, so the method returns null.
        val localFile: java.io.File = java.io.File(uri.path ?: "")
        if (!localFile.exists()) {
            return null
        }
        // Fills the shared folder cache so musicFolder is known before the parent list is built.
        ensureFolders()
        val fileSource = FileContent("audio/mpeg", localFile)
        val file = File().also {
            it.setName(localFile.name)
            it.setParents(listOf<String?>(musicFolder?.id))
            it.setProperties(DriveFileItem.createReportMap(mediaWrapper))
        }
        // The request is only built here and the caller executes it.
        return cloudDriveSever.files().create(file, fileSource).setFields("*")
    }

    fun listAudioPage(pageToken: String?): FileList? {
        // Fetches one page of up to 500 files with a reduced field set; a null token asks for the
        // first page.
        return cloudDriveSever.files().list()
            .setQ(audioQuery)
            .setPageSize(500).setCorpora("user").setPageToken(pageToken)
            .setFields("nextPageToken, files(id,name,originalFilename,modifiedTime,size,parents,properties)").execute()
    }

    /**
     * 分页获取音频文件，最多请求 multiple 页
     * @param pageToken 分页Token
     */
    fun listAllAudioFiles(pageToken: String?, multiple: Int): List<File> {
        var requestTime = 0
        val files = mutableListOf<File>()
        var token = pageToken

        // requestTime is pre-incremented, so multiple caps the page count. Example: multiple 3
        // makes requests at counts 0, 1 and 2 and then stops, while 0 or 1 still makes one
        // request. An empty page or a missing nextPageToken also ends the loop.
        do {
            val list = listAudioPage(token)
            val tempFiles = list?.files
            if (list != null && !tempFiles.isNullOrEmpty()) {
                files.addAll(tempFiles)
                token = list.nextPageToken
            } else {
                token = null
            }
        } while (token != null && ++requestTime < multiple)
        return files
    }

    /**
     * 获取当前用户的存储容量数据，并写入 cloudDriveData
     */
    fun getStorageQuota(): About.StorageQuota {
        val result = cloudDriveSever.about().get().setFields("*").execute()
        // The cache is only written after a successful request; an exception leaves the previous
        // quota in place.
        this.cloudDriveData.storageQuota = result.storageQuota
        return result.storageQuota
    }

    /**
     * 确保 app 根目录和音乐文件夹存在
     * @return 音乐文件夹
     */
    fun ensureFolders(): File? {
        // The cached folders belong to one email; a different account drops both before the
        // lookups.
        if (folderAccount != account.email) {
            rootFolder = null
            musicFolder = null
            folderAccount = account.email
        }
        rootFolder = getOrCreateFolder(rootFolder, "LarkPlayer", null)
        musicFolder = getOrCreateFolder(musicFolder, "Music", rootFolder)
        return musicFolder
    }

    fun getFileRequest(file: File): Drive.Files.Get {
        return cloudDriveSever.files().get(file.getId())
    }

    fun createDeleteRequest(file: File): Drive.Files.Delete? {
        return cloudDriveSever.files().delete(file.getId())
    }

    init {
        this.cloudDriveData = cloudDriveData
        this.account = account
    }

    companion object {
        /**
         * These live for the process and belong to one account. Only a null value or a change of
         * account triggers another lookup.
         */
        private var folderAccount: String? = null
        private var rootFolder: File? = null
        private var musicFolder: File? = null

        val SCOPES = listOf(
            "https://www.googleapis.com/auth/drive.readonly",
            "https://www.googleapis.com/auth/drive"
        )
    }
}
