/*
 * Shows the player background choices in a RecyclerView, picking one of three row layouts from
 * each item's type: 1 for video, 2 for a rotating-cover visualizer, and anything else for a cover
 * or blurred cover. Each holder fills its views from the shared media and its item, marks itself
 * selected when the item equals selectedBg, and exposes named views for shared-element
 * transitions. A click goes to onItemClick, and the row marks itself selected only when that
 * callback returns true; the caller then calls setSelectedBg so the previously selected row is
 * rebound and cleared. Video rows also take a PlayerVideoBgHelper from outside to start or detach
 * playback.
 */
package com.music.player.module.playpage.bg

import android.animation.ObjectAnimator
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ArtworkLoader
import app.core.SharedElementProvider
import app.core.rotateForever
import app.core.pauseAnimation
import app.core.resumeAnimation
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.databinding.PlayerBgCoverBinding
import com.music.player.databinding.PlayerBgVideoBinding
import com.music.player.databinding.PlayerBgVisualizerBinding
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.DefaultDiffCallback
import com.music.player.module.base.util.glideLoadCover
import com.music.player.module.base.util.glideLoadCoverUri
import com.music.player.module.base.util.glideLoadCoverUrl
import java.io.File
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * context is used for image loading and drawables, media supplies the artwork every row shares,
 * and onItemClick decides whether a click counts as a selection.
 */
open class PlayerSelectAdapter(
    val context: AppCompatActivity,
    val media: MediaWrapper,
    val onItemClick: (position: Int, playerBg: PlayerBgData) -> Boolean
) : ListAdapter<PlayerBgData, RecyclerView.ViewHolder>(DefaultDiffCallback<PlayerBgData>()){

    /**
     * Compared by equality in every bindData, and changed only through setSelectedBg.
     */
    var selectedBg: PlayerBgData? = null
        private set

    /**
     * The item type doubles as the view type, so onCreateViewHolder and onBindViewHolder pick
     * matching layouts and holders.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Any type other than 1 or 2, including 3 for blur, falls through to the cover layout.
        return when(viewType) {
            // video background
            1 -> {
                val binding = PlayerBgVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoBgViewHolder(binding)
            }
            // visualizer background
            2 -> {
                val binding = PlayerBgVisualizerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VisualizerBgViewHolder(binding)
            }
            else -> {
                val binding = PlayerBgCoverBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CoverBgViewHolder(binding)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // The safe casts leave a holder unbound, rather than throwing, if its class does not match
        // the item's type.
        when(item.type) {
            1 -> {
                (holder as? VideoBgViewHolder)?.bindData(item)
            }
            2 -> {
                (holder as? VisualizerBgViewHolder)?.bindData(item)
            }
            else -> {
                (holder as? CoverBgViewHolder)?.bindData(item)
            }
        }

    }

    /**
     * Only the old row is notified, so its bindData clears its selected state; the new row's click
     * handler has already set isSelected. For example, moving the selection from index 0 to index
     * 2 rebinds index 0 only. Passing the item that is already selected does nothing.
     */
    fun setSelectedBg(
        playerBg: PlayerBgData
    ) {
        if (selectedBg != playerBg) {
            val oldIndex = currentList.indexOf(selectedBg)
            notifyItemChanged(oldIndex)
            selectedBg = playerBg
        }
    }

    inner class CoverBgViewHolder(
        private val binding: PlayerBgCoverBinding
    ): RecyclerView.ViewHolder(binding.root), SharedElementProvider {

        init {
            binding.clickListener = View.OnClickListener {
                // The !! relies on bindData having set playerBgData before any click can arrive.
                if (onItemClick(bindingAdapterPosition, binding.playerBgData!!)) {
                    binding.rootLayout.isSelected = true
                }
            }
        }

        /**
         * player_Cover maps to whichever of the cover image or the blur view is showing, so the
         * transition targets the visible one.
         */
        override fun getSharedElements(): Map<String, View> {
            return mapOf(
                "player_Transition_Bg" to binding.ivBackground,
                "player_Mask" to binding.roundView,
                "player_Cover" to if(binding.ivCover.isVisible) binding.ivCover else binding.viewBlur
            )
        }

        fun bindData(playerBgItem: PlayerBgData) {

            binding.playerBgData = playerBgItem

            binding.rootLayout.isSelected = selectedBg == playerBgItem

            // The background image comes from the media's cover for every cover-type row, blurred
            // or not.
            glideLoadCover(context, media, binding.ivBackground)

            // blur background
            if (playerBgItem.type == 3) {
                // Type 3 swaps the mask drawable and replaces the cover image with the blur view,
                // which loads from the same media.
                binding.roundView.setBackgroundResource(R.drawable.ep)
                binding.ivCover.isGone = true
                binding.viewBlur.isVisible = true
                binding.viewBlur.setResource(context, media)
            }

            // Applies the data-bound values within this bind instead of on the next frame.
            binding.executePendingBindings()
        }
    }

    inner class VisualizerBgViewHolder(
        private val binding: PlayerBgVisualizerBinding
    ): RecyclerView.ViewHolder(binding.root), SharedElementProvider {
        /**
         * Created on the first bind while playing and kept afterwards, so a later pause and resume
         * continue the same rotation.
         */
        private var animator: ObjectAnimator? = null

        fun bindData(playerBgItem: PlayerBgData) {
            binding.data = playerBgItem

            binding.constraintLayout.isSelected = selectedBg == playerBgItem

            glideLoadCover(context, media, binding.ivBackground)

            ArtworkLoader.loadCover(
                context,
                media,
                binding.ivCover,
                0,
                R.drawable.ur,
                null
            )

            // Each bind matches the cover's rotation to the current playback state.
            updateAnimation(PlaybackProvider.isPlaying())

        }

        override fun getSharedElements(): Map<String, View> {
            val sharedElements = mapOf(
                "player_Transition_Bg" to binding.ivBackground,
                "player_Mask" to binding.roundView,
                "player_Cover" to binding.visualizerView
            )
            return sharedElements
        }

        /**
         * Playback stopping pauses the animator rather than cancelling it.
         */
        fun updateAnimation(isPlaying: Boolean) {
            if (isPlaying) {
                // an existing animator is resumed, otherwise a new one is only created
                val current = animator
                if (current != null) {
                    current.resumeAnimation()
                } else {
                    animator = binding.ivCover.rotateForever()
                }
            }else {
                animator?.pauseAnimation()
            }
        }

        /**
         * The sample rate and FFT values go straight to the visualizer view; the holder stores
         * nothing.
         */
        fun updateFft(sampleRate: Int, fft: FloatArray) {
            binding.visualizerView.setFFTData(sampleRate, fft)
        }

        init {
            binding.clickListener = View.OnClickListener {
                if (onItemClick(bindingAdapterPosition, binding.data!!)) {
                    binding.constraintLayout.isSelected = true
                    // An accepted click cancels the rotation but keeps the reference in animator.
                    animator?.cancel()
                }
            }
        }

    }

    inner class VideoBgViewHolder(
        private val binding: PlayerBgVideoBinding
    ): RecyclerView.ViewHolder(binding.root), SharedElementProvider {

        init {
            binding.clickListener = View.OnClickListener {
                if (onItemClick(bindingAdapterPosition, binding.playerBgData!!)) {
                    binding.rootLayout.isSelected = true
                }
            }
        }

        /**
         * The video row has no cover entry; its card is the background transition target.
         */
        override fun getSharedElements(): Map<String, View> {
            return mapOf(
                "player_Transition_Bg" to binding.cardView,
                "player_Mask" to binding.roundView,
            )
        }

        fun bindData(playerBgItem: PlayerBgData) {
            binding.playerBgData = playerBgItem
            binding.rootLayout.isSelected = selectedBg == playerBgItem

            binding.ivBackground.isVisible = true

            val mp4CoverUrl = playerBgItem.mp4CoverUrl
            // For ASSERT_MP4 items, localPath holds a URI string rather than a file path.
            val isMp4 = playerBgItem.backgroundType == "ASSERT_MP4"
            // A null path becomes "", and File("") does not exist, so a non-asset item without a
            // path takes the default-image branch.
            val localPath = playerBgItem.localPath ?: ""
            val mp4File = File(localPath)
            // The default branch is taken only when the item is not an asset and no file exists at
            // localPath. For example, a downloadable video not yet fetched shows the default image
            // or its mp4CoverUrl, while a downloaded one loads a frame from its local file.
            if ((isMp4 || mp4File.exists()).not()) {
                // The default drawable is set first so something shows while the remote cover
                // loads over it.
                if (!mp4CoverUrl.isNullOrBlank()) {
                    binding.ivBackground.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.background_default_theme_background)
                    )
                    binding.ivBackground.let {
                        glideLoadCoverUrl(context, mp4CoverUrl, it)
                    }
                } else {
                    binding.ivBackground.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.background_default_theme_background)
                    )
                }
            } else {
                // 加载URI封面图
                val uri = if(playerBgItem.backgroundType == "ASSERT_MP4") {
                    Uri.parse(playerBgItem.localPath ?: "")
                }else {
                    File(localPath).toUri()
                }
                // 加载URI封面图
                glideLoadCoverUri(context, uri, binding.ivBackground)
            }
        }

        /**
         * Shows the static cover again and detaches the helper's playback from this row.
         */
        fun showVideoBg(playerVideoBg: PlayerVideoBgHelper) {
            binding.ivBackground.isVisible = true
            playerVideoBg.detach()
        }

        /**
         * Writes the downloaded path into the item itself, so later binds of the same item find
         * the file, then binds the helper to this row's player view and position.
         */
        fun playVideo(playerVideoBg: PlayerVideoBgHelper, localPath: String) {
            binding.playerBgData?.let {
                it.localPath = localPath

                val playerView = binding.videoBg
                playerVideoBg.apply {
                    bindVideoBg(playerView, it, bindingAdapterPosition)
                }
            }
        }
    }

}
