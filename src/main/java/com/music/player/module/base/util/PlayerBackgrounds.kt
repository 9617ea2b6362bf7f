package com.music.player.module.base.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.music.player.media.MediaWrapper
import com.music.player.media.MediaWrapperUtils

/*
 * The player screen's background picture (PlayerContentFragment): a media's own cover shown
 * blurred, as PlayerBlurView does, or the cover frame of a video background shown as it is.
 */

private const val BLUR_RADIUS = 25
private const val BLUR_SCALE = 0.25f

/** The media's cover, scaled down and blurred over the view. */
fun loadCover(context: Context, media: MediaWrapper, view: ImageView) {
    val cover = with(MediaWrapperUtils) { media.getCover() }
    ImageLoaderUtils.loadBlurredCover(cover, view, null, 1f, BLUR_RADIUS, BLUR_SCALE)
}

/** A video background's cover frame read from a local uri. */
fun loadCoverFromUri(context: Context, uri: Uri, view: ImageView) = ImageLoaderUtils.loadUrl(uri.toString(), view)

/** A video background's cover frame downloaded from its url. */
fun loadCoverFromUrl(context: Context, url: String, view: ImageView) = ImageLoaderUtils.loadUrl(url, view)
