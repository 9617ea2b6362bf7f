/*
 * Shows the artists of one media item as a list in a transparent bottom sheet, and tapping an
 * artist opens that artist and closes the sheet. newInstance puts the MediaWrapper and an optional
 * operation source into the arguments. onCreateView inflates the layout, and onActivityCreated
 * reads those arguments back to build ArtistAdapter. The adapter passes the same media and source
 * to ActivityLauncher2.viewArtist on each tap.
 */
package com.music.v4.gui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActivityLauncher2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.music.player.data.Artists
import com.music.player.media.MediaWrapper
import com.music.player.module.base.util.ImageLoaderUtils
import music.download.free.muiscplayer.offline.mp3player.R

class ArtistsBottomFragment : BottomSheetDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there is no view or no media argument, the method returns before any adapter is set,
        // so the sheet stays empty.
        val view = view ?: return
        val mediaInfo = arguments?.getParcelable<MediaWrapper>("arg_media_info") ?: return

        val recyclerView = view.findViewById<RecyclerView>(R.id.a41)
        val artists = mediaInfo.artists
        val operationSource = arguments?.getString("operation_source")
        val adapter = ArtistAdapter(artists, mediaInfo, operationSource)

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This clears the dialog window's background before the content is inflated; onStart does
        // the same for the container that holds the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fo, container, false)
    }

    override fun onStart() {
        super.onStart()
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * It is an inner class so that binding can reach the fragment's activity and dismiss the
     * sheet.
     */
    inner class ArtistAdapter(
        private val artists: List<Artists>,
        private val media: MediaWrapper,
        private val operationSource: String?
    ) :
        RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bm, parent, false)
            return ArtistViewHolder(view)
        }

        override fun onBindViewHolder(holder: ArtistViewHolder, position: Int) {
            val artist = artists[position]
            holder.artist.text = artist.artistName
            // An artist with a null or blank action is shown disabled, but the click listener
            // below is set either way.
            holder.artist.isEnabled = !artist.action.isNullOrBlank()

            val activity = activity
            // The cover is loaded only while the hosting activity is alive; otherwise no image
            // load is started for this row.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                ImageLoaderUtils.loadCircle(activity, artist.coverUrl, R.drawable.wm, holder.cover, null)
            }

            holder.itemView.setOnClickListener {
                // The activity is read again at click time, because the fragment may have been
                // detached since the row was bound.
                val currentActivity = this@ArtistsBottomFragment.activity ?: return@setOnClickListener
                ActivityLauncher2.viewArtist(currentActivity, artist, media, operationSource)
                // dismissAllowingStateLoss closes the sheet even when the fragment's state has
                // already been saved.
                dismissAllowingStateLoss()
            }
        }

        override fun getItemCount(): Int = artists.size

        inner class ArtistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var artist: TextView = itemView.findViewById(R.id.abb)
            var cover: ImageView = itemView.findViewById(R.id.sh)
        }

    }

    companion object {
        /**
         * operationSource may be null; it is stored as null and handed to the adapter unchanged.
         */
        fun newInstance(mediaWrapper: MediaWrapper,operationSource:String?): ArtistsBottomFragment {
            val fragment = ArtistsBottomFragment()
            val args = Bundle()
            args.putParcelable("arg_media_info", mediaWrapper)
            args.putString("operation_source", operationSource)
            fragment.arguments = args
            return fragment
        }
    }
}
