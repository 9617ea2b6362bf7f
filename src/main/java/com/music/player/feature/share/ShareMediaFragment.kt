package com.music.player.feature.share

import android.content.DialogInterface
import android.os.Bundle
import app.core.ConfigManager
import app.core.DialogUtils
import app.core.FileUtils
import app.core.LocaleUtils
import app.core.ShareDestination
import app.core.ShareLimitConfig
import app.core.YouTubeUrlUtil
import com.music.player.log.MediaPlayLogger
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R
import java.net.URLEncoder
import java.util.Locale
import kotlin.math.pow

open class ShareMediaFragment : ShareFragment() {
    private var media: MediaWrapper? = null
    /**
     * Computed once per instance at construction as the configured base, a slash, the current
     * region, then "/s/".
     */
    private val shareBaseUrl = ConfigManager.getInstance().getString("share_base_url") + "/" + LocaleUtils.getRegion() + "/s/"
    private val shareLimitConfig: Map<String, ShareLimitConfig> by lazy { ShareLimitConfig.getLimitConfigs() }
    /**
     * Built on the first getShareDetail call from the media restored in onActivityCreated.
     * getShareText reads its imageUrl, which is the media's subtitleUrl.
     */
    private val shareInfo: ShareDetailInfo by lazy {
        ShareDetailInfo().apply {
            shareText = "media"
            linkUrl = media?.let { it.baseName }
            filePath = entrance
            imageUrl = media?.let { it.subtitleUrl }
            extraInfo = media?.copyright
        }
    }

    override fun getShareDetail(): ShareDetailInfo {
        return shareInfo
    }

    companion object {
        fun create(
            media: MediaWrapper,
            operationSource: String,
        ): ShareMediaFragment {
            val fragment = ShareMediaFragment()
            val arguments = Bundle().apply {
                putParcelable("key_media_wrapper", media)
                putString("key_entrance", operationSource)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        // When the entrance is "video_detail_more", the sheet does not close on an outside touch.
        // Every other entrance, null included, allows it.
        return "video_detail_more" != entrance
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        media = arguments?.getParcelable("key_media_wrapper")
        super.onActivityCreated(savedInstanceState)
    }

    override fun getShareOptions(): MutableList<ShareDestination> {
        return media?.let {
            when {
                it.isCopyrightSong() -> super.getShareOptions()
                it.isLocalUri -> ShareUtils.getTextShareTargets(activity)
                else -> ShareUtils.getShareTargets(
                    activity,
                    if (it.isVideoType) "video/*" else "audio/*"
                )
            }
        } ?: super.getShareOptions()
    }

    override fun getShareText(packageName: String): String? {
        // For this one package the text is only the stored subtitleUrl, with no base URL or
        // message.
        return if ("com.alvatix.premium" == packageName) {
            getShareDetail().imageUrl
        } else {
            val id = if (YouTubeUrlUtil.parseVideoId(getShareDetail().imageUrl).isNullOrEmpty()) {
                "ytb?url=${URLEncoder.encode(getShareDetail().imageUrl, "UTF-8")}"
            } else {
                YouTubeUrlUtil.parseVideoId(getShareDetail().imageUrl)
            }
            media?.let {
                shareBaseUrl + id + " " + if (it.isCopyrightSong()) {
                    getString(R.string.a3g, media?.baseName ?: "")
                } else {
                    getString(
                        R.string.a3n,
                        getString(com.android.crashx.R.string.app_name),
                    )
                }
            } ?: (shareBaseUrl + id + " " + getString(
                R.string.a3n,
                getString(com.android.crashx.R.string.app_name)
            ))
        }
    }

    /**
     * check the share file limit of destinations
     */
    private fun checkFileForApp(
        packageName: String,
        appName: String?,
        media: MediaWrapper,
    ): String? {
        // Only these four packages are checked. Any other package, a missing activity or a missing
        // config entry returns null, which the caller treats as no limit hit.
        val shareType = when (packageName) {
            "com.zhiliaoapp.musically" -> "tiktok"
            "com.instagram.android" -> "instagram"
            "com.facebook.katana" -> "facebook"
            "com.whatsapp" -> "whatsapp"
            else -> null
        } ?: return null
        val ctx = activity ?: return null
        val info = shareLimitConfig[shareType] ?: return null
        // Lowercased with the English locale so matching against the limit lists does not depend
        // on the device locale.
        val format = FileUtils.getFileExtension(media.uri.path).lowercase(Locale.ENGLISH)
        // the size limit is configured in MB
        val maxSizeBytes = info.fileSize * 1024f.pow(2).toLong()
        // Size is checked before format, so an item over both limits reports only
        // "file_size_limit".
        if (media.size > maxSizeBytes) {
            DialogUtils.createMessageDialog(
                ctx,
                ctx.getString(R.string.a3i),
                ctx.getString(R.string.a3k, appName, "${info.fileSize}"),
                { onSizeDialogConfirm(it) },
                { dialog, type ->
                    onSizeDialogCancel(
                        dialog,
                        type
                    )
                },
                null
            )
            return "file_size_limit"
        }
        // && binds tighter than ||, so each media type is matched only against its own format
        // list.
        if (media.isVideoType && info.videoLimitFormats.contains(format) ||
            media.isAudioType && info.audioLimitFormats.contains(format)
        ) {
            DialogUtils.createMessageDialog(
                ctx,
                ctx.getString(R.string.a3i),
                ctx.getString(R.string.a3j, appName, format),
                { onFormatDialogConfirm(it) },
                { dialog, type ->
                    onFormatDialogCancel(
                        dialog,
                        type
                    )
                },
                null
            )
            return "unsupported_file_format"
        }
        return null
    }

    private fun onSizeDialogCancel(dialog: DialogInterface, type: Int) {
    }

    private fun onSizeDialogConfirm(dialog: DialogInterface) {
    }

    private fun onFormatDialogCancel(dialog: DialogInterface, type: Int) {
    }

    private fun onFormatDialogConfirm(dialog: DialogInterface) {
    }

    override fun launchShareIntent(
        packageName: String,
        activityName: String,
        appName: String,
        shareId: Int,
    ) {
        // With no media restored, nothing is launched or reported.
        val media = this@ShareMediaFragment.media ?: return
        if (!media.isCopyrightSong() && !media.isLocalUri) {
            val reason = checkFileForApp(packageName, appName, media)
            // A non-blank reason means a dialog is already showing. The failure is reported with
            // that reason and no file is sent.
            if (!reason.isNullOrBlank()) {
                reportShareResult(packageName, shareId, "share_fail", reason)
                return
            }

            ShareUtils.shareFile(
                activity,
                media.playUri,
                media.baseName,
                media.isAudioType,
                packageName,
                activityName,
            )
            reportShareResult(packageName, shareId)
        } else {
            super.launchShareIntent(packageName, activityName, appName, shareId)
        }
    }

    override fun logEvent(
        action: String,
        params: Map<String, Any?>?,
    ) {
        // Events are dropped when no media is set. params is cast to the non-null-valued map type
        // the logger takes.
        this.media?.let {
            @Suppress("UNCHECKED_CAST")
            MediaPlayLogger.reportWithShareDest(action, it.category, entrance, it, params as Map<String, Any>?)
        }
    }
}
