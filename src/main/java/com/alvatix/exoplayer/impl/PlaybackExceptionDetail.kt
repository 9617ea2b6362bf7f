/*
 * Turns a playback failure into a small parcelable record of what failed and where, for two kinds
 * of cause only. The companion's create checks whether the cause is an audio sink initialization
 * failure or a data-source permission refusal, fills the fields, and returns null for anything
 * else. Instances can be sent across processes through the Parcelable methods. The instance
 * queries read back the type and the next-item flag set by create.
 */
package com.alvatix.exoplayer.impl

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.upstream.Loader
import com.alvatix.exoplayer.datasource.FixedFileDataSource
import java.util.Locale
import kotlin.jvm.JvmStatic

class PlaybackExceptionDetail() : Parcelable {
    var errorType: String? = null
    var playInfoId: String? = null
    var playInfoUrl: String? = null
    var errorLocation: String? = null
    /**
     * This field is not written to or read from a Parcel, so it is null on any copy rebuilt from
     * one.
     */
    private var errorDetail: String? = null
    /**
     * Stored as 1 for true and 0 for false so that it can be written as an int. shouldTriggerNext
     * only treats 1 as true.
     */
    var triggerNext: Int = 0

    constructor(parcel: Parcel) : this() {
        errorType = parcel.readString()
        playInfoId = parcel.readString()
        playInfoUrl = parcel.readString()
        errorLocation = parcel.readString()
        triggerNext = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorType)
        parcel.writeString(playInfoId)
        parcel.writeString(playInfoUrl)
        parcel.writeString(errorLocation)
        parcel.writeInt(triggerNext)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<PlaybackExceptionDetail> {
        @JvmStatic
        fun create(exception: PlaybackException, playInfo: VideoPlayInfo?, errLocation: String?, triggerNext: Boolean): PlaybackExceptionDetail? {
            // A failure without a cause yields no record at all.
            val causeException = exception.cause ?: return null
            val simpleName = causeException.javaClass.simpleName

            var detail: PlaybackExceptionDetail? = null

            if (isInitializationException(exception)) {
                detail = PlaybackExceptionDetail()
                // This branch stores the type, location and flag but no playInfo fields.
                detail.errorType = "InitializationException"
                detail.errorLocation = errLocation
                detail.triggerNext = if (triggerNext) 1 else 0
            } else if (isPermissionDenied(exception)) {
                // The permission case is only recorded on API 30 and above. On older versions the
                // method returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    detail = PlaybackExceptionDetail()
                    // Here the type is the cause's simple class name. For a permission refusal
                    // that is FileDataSourceException or UnexpectedLoaderException, which are the
                    // names isDataSourceError checks for.
                    detail.errorType = simpleName
                    detail.playInfoId = playInfo?.videoUrl
                    detail.playInfoUrl = playInfo?.fileUrl
                    detail.errorLocation = errLocation
                    detail.triggerNext = if (triggerNext) 1 else 0
                }
            }

            return detail
        }

        @JvmStatic
        fun isInitializationException(playbackException: PlaybackException): Boolean {
            return playbackException.cause?.run { this is AudioSink.InitializationException } ?: false
        }

        @JvmStatic
        fun isPermissionDenied(playbackException: PlaybackException?): Boolean {
            val cause = playbackException?.cause ?: return false

            // The message is lowercased with the English locale before matching. A cause with a
            // null message, or of any other type, counts as not denied.
            return when (cause) {
                is FixedFileDataSource.FileDataSourceException -> {
                    cause.message?.lowercase(Locale.ENGLISH)?.contains("permission denied") ?: false
                }
                is Loader.UnexpectedLoaderException -> {
                    cause.message?.lowercase(Locale.ENGLISH)?.contains("permission denial") ?: false
                }
                else -> {
                    false
                }
            }
        }

        override fun createFromParcel(parcel: Parcel): PlaybackExceptionDetail {
            return PlaybackExceptionDetail(parcel)
        }

        override fun newArray(size: Int): Array<PlaybackExceptionDetail?> {
            return arrayOfNulls(size)
        }
    }

    fun getErrorDetail(): String? {
        return errorDetail
    }

    fun isInitializationError(): Boolean {
        return errorType == "InitializationException"
    }

    fun isDataSourceError(): Boolean {
        // These strings match the simple class names that create stores for permission failures,
        // not the full class names.
        return errorType == "FileDataSourceException" || errorType == "UnexpectedLoaderException"
    }

    fun shouldTriggerNext(): Boolean {
        return triggerNext == 1
    }

    fun setErrorDetail(detail: String?) {
        errorDetail = detail
    }
}
