/*
 * Song row on AbsAudioViewHolder that marks the track PlaybackProvider reports as current. The
 * more button opens a SongBottomSheet, only from an AppCompatActivity context, and the sheet's
 * callback reports the song's move to the adapter extra's listener. A long press plays the
 * playlist's medias starting from this song. Rows that are not playing are coloured by format
 * support and validation state. Subclasses can override showItemMenu and reach the more button
 * through moreImage.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.core.AdapterExtra
import app.core.playMediaList
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.PlayListUtils
import com.music.player.module.base.util.openSongPlayer
import com.music.player.module.base.widget.EqualizerView
import com.music.v4.gui.fragment.bottomsheet.SongBottomSheet
import music.download.free.muiscplayer.offline.mp3player.R

open class AudioViewHolder(context: Context, itemView: View) : AbsAudioViewHolder(context, itemView) {
    private var moreButton: ImageView? = itemView.findViewById(R.id.yb)
    private var playingContainer: View? = itemView.findViewById(R.id.u1)
    private var equalizerView: EqualizerView? = itemView.findViewById(R.id.a1q)
    private var statusIcon: ImageView? = itemView.findViewById(R.id.s7)

    init {
        moreButton?.setOnClickListener {
            data?.let { wrapper ->
                if (context is AppCompatActivity) {
                    val adapterExtra = extra as? AdapterExtra
                    val playlistName = adapterExtra?.playlistInfo?.playlistName
                    // The playlist name is passed only for sources that
                    // PlayListUtils.isLikeOrCreatedSource accepts; other sources pass null.
                    val sheet = SongBottomSheet(context, wrapper, source, if (PlayListUtils.isLikeOrCreatedSource(source)) playlistName else null) {
                        // The extra is read again when the callback fires, and
                        // bindingAdapterPosition gives the row's position at that time, not at the
                        // time of the click.
                        val extra = extra as? AdapterExtra
                        (extra?.listener)?.onMediaMoved(wrapper, bindingAdapterPosition)
                    }
                    sheet.show()
                }
            }
        }
        itemView.setOnLongClickListener {
            showItemMenu(it)
            // The long press is reported as handled, so the view does not run its click on
            // release.
            true
        }
    }

    protected val moreImage: ImageView?
        get() = moreButton

    override fun updateSubtitle(media: MediaWrapper) {
        super.updateSubtitle(media)
        // The current track is found by equality with the current media. The subtitle that super
        // set is replaced with a fixed string only on rows that are not playing and whose
        // validation is not pending.
        val mediaIsPlaying = media == PlaybackProvider.getCurrentMedia()
        if (!media.isValidationPending && !mediaIsPlaying) {
            subtitleView.setText(R.string.c8)
        }
    }

    override fun updateSelectedState(media: MediaWrapper) {
        val mediaIsPlaying = media == PlaybackProvider.getCurrentMedia()
        playingContainer?.visibility = if (mediaIsPlaying) View.VISIBLE else View.GONE
        equalizerView?.visibility = if (mediaIsPlaying) View.VISIBLE else View.GONE
        val theme = context.theme
        if (mediaIsPlaying) {
            titleView.setAttrColor(theme, com.android.crashx.R.attr.main_primary)
            // The equalizer animates only while playback runs; when the current track is paused,
            // the equalizer stays visible but still.
            if (PlaybackProvider.isPlaying()) {
                equalizerView?.startAnimation()
            } else {
                equalizerView?.stopAnimation()
            }
            statusIcon?.visibility = View.GONE
        } else {
            if (media.isSupportedFormat) {
                titleView.setAttrColor(theme, if (media.isValidationPending) com.android.crashx.R.attr.foreground_primary else com.android.crashx.R.attr.foreground_secondary)
                subtitleView.setAttrColor(theme, com.android.crashx.R.attr.foreground_secondary)
            } else {
                // Unsupported formats use tertiary for the subtitle and for a pending title, so
                // they look dimmer than supported rows.
                titleView.setAttrColor(theme, if (media.isValidationPending) com.android.crashx.R.attr.foreground_tertiary else com.android.crashx.R.attr.foreground_secondary)
                subtitleView.setAttrColor(theme, com.android.crashx.R.attr.foreground_tertiary)
            }
            // The status icon shows only on rows that are not playing and whose validation is not
            // pending.
            statusIcon?.visibility = if (media.isValidationPending) View.GONE else View.VISIBLE
            equalizerView?.stopAnimation()
        }
    }

    protected open fun showItemMenu(view: View) {
        // Without playlist medias or bound data, the long press does nothing but is still
        // consumed.
        val medias = (extra as? AdapterExtra)?.playlistInfo?.medias ?: return
        val wrapper = data ?: return
        val playlistName = (extra as? AdapterExtra)?.playlistInfo?.playlistName
        view.playMediaList(context, wrapper, medias, source, playlistName)
    }

    override fun onPlayStarted(media: MediaWrapper) {
        // Opens the song player and passes whether the media's URI is local.
        openSongPlayer(media.isLocalUri)
    }
}
