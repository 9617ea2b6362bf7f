/*
 * Shows or hides a guide marker on the player screen from PlayListGuideModel's flags, and once per
 * process primes NormalMaterialModel's backgrounds. The marker view is looked up only if the model
 * reports a pending guide at construction; otherwise roundView stays null and every later
 * visibility update is skipped. Each open call updates the model first, then shows the marker only
 * while an artist or album guide is still pending and applies to the given media.
 */
package app.core

import android.view.View

import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaWrapper
import com.music.player.module.base.widget.shape.RoundView
import com.music.player.module.other.guide.player.model.PlayListGuideModel
import com.music.player.module.playpage.material.NormalMaterialModel
import com.music.v4.gui.fragment.PlayerFragment

import music.download.free.muiscplayer.offline.mp3player.R

class PlayerGuideHelper(private val fragment: PlayerFragment) {

    private var guideModel: PlayListGuideModel = PlayListGuideModel()

    private var roundView: RoundView? = null

    init {
        // May be null if the fragment has no view yet; the safe call then leaves roundView null.
        val view = fragment.view

        if (guideModel.shouldShowGuide()) {
            roundView = view?.findViewById(R.id.q3)
        }
        // firstTime lives in the companion and is shared by every instance, so the background
        // preload and fetch run at most once per process. If the device is offline when one
        // instance is created, a later instance tries again.
        if (firstTime && NetworkUtils2.isNetworkConnected(MusicPlayerApplication.getContext())) {
            firstTime = false
            val normalMaterialModel = NormalMaterialModel
            normalMaterialModel.preloadLocalBackgrounds()
            normalMaterialModel.fetchRemoteBackgrounds()
        }
    }

    /**
     * True when either the artist guide or the album guide is pending and applies to this media.
     */
    private fun shouldShowGuide(media: MediaWrapper): Boolean {
        val showArtistGuide =
            guideModel.shouldShowArtistGuide() && canViewArtist(media)
        val showAlbumGuide = guideModel.shouldShowAlbumGuide() && canViewAlbum(media)
        return showArtistGuide || showAlbumGuide
    }


    fun openAlbum(media: MediaWrapper) {
        guideModel.markAlbumGuideShown()
        roundView?.visibility = if (shouldShowGuide(media)) View.VISIBLE else View.GONE
    }

    fun openArtist(media: MediaWrapper) {
        guideModel.markArtistGuideShown()
        roundView?.visibility = if (shouldShowGuide(media)) View.VISIBLE else View.GONE
    }

    fun openRingtone(media: MediaWrapper) {
        guideModel.dismissRingtoneGuide()
        roundView?.visibility = if (shouldShowGuide(media)) View.VISIBLE else View.GONE
    }

    /**
     * Both return the model's pending flags unchanged, album first and artist second.
     */
    fun hasShownFirstGuide(): Boolean = guideModel.shouldShowAlbumGuide()
    fun hasShownSecondGuide(): Boolean = guideModel.shouldShowArtistGuide()


    companion object {
        private var firstTime = true
    }
}
