/*
 * Builds the show and hide animations for the player ad and exposes display flags, all taken from
 * one AudioPlayerAdDisplayConfig loaded lazily on first use. The animator setting picks between a
 * fade-only effect and a combined fade and horizontal slide; callers get unstarted AnimatorSet
 * objects and must start them.
 */
package com.music.player.feature.ads.adview.helper.player

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

object AudioPlayerAdHelper {


    /**
     * Read once per process on first access, so config changes made later are not seen by this
     * object.
     */
    private val adDisplayConfig: AudioPlayerAdDisplayConfig by lazy {
        AudioPlayerAdDisplayConfig.getConfig()
    }

    fun createHideAnimator(view: View): AnimatorSet {
        return AnimatorSet().apply {
            if (adDisplayConfig.animator == AudioPlayerAdDisplayConfig.ANIMATOR_TRANSLATION_X) {
                // In translationX mode the ad fades out over 500 ms while sliding 1000 px right
                // with ease-in-out; any other animator value gives a 400 ms fade.
                duration = 500
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                val translationX = ObjectAnimator.ofFloat(view, "translationX", 0f, 1000f)
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(alpha, translationX)
            } else {
                duration = 400
                // 1淡出 0淡入
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                play(alpha)
            }
        }
    }

    fun createShowAnimator(view: View): AnimatorSet {
        return AnimatorSet().apply {
            if (adDisplayConfig.animator == AudioPlayerAdDisplayConfig.ANIMATOR_TRANSLATION_X) {
                // The entry slides in from 1000 px left in 200 ms, faster than the 500 ms exit.
                duration = 200
                // 1淡出 0淡入
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                val translationX = ObjectAnimator.ofFloat(view, "translationX", -1000f, 0f)
                playTogether(alpha, translationX)
            } else {
                duration = 400
                // 1淡出 0淡入
                val alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                play(alpha)
            }

        }
    }

    fun isAdShowingDisplayCover(): Boolean {
        return adDisplayConfig.adShowingDisplayCover
    }

    fun isLyricsNewAd(): Boolean {
        return getLyricsStyle() == AudioPlayerAdDisplayConfig.STYLE_LYRICS_NEW_AD
    }

    fun isBlurVideoBg(): Boolean {
        return adDisplayConfig.blurVideoBg
    }

    fun getLyricsStyle(): Int {
        return adDisplayConfig.adLyricsDisplayStyle
    }

    fun hasLyrics(): Boolean {
        // True for every style except 2, so unknown values count as having lyrics.
        return getLyricsStyle() != AudioPlayerAdDisplayConfig.STYLE_NO_LYRICS_OLD_AD
    }

    fun isShowTimer(): Boolean {
        return adDisplayConfig.showTimer
    }

}
