/*
 * Loads images into ImageViews with a cross-fade from the last shown drawable, either from a URI
 * through Glide or as a media cover through ImageLoaderUtils. Each load's target records itself in
 * latestImageLoads when it is created. Its ready and cleared callbacks act only while it is still
 * the newest target for that view, so a slow earlier load cannot overwrite a later one. The view's
 * R.id.a25 tag carries the drawable to fade from between calls. The wrappers at the end give
 * callers other names, and the ones taking a Context first unwrap it to an Activity.
 */
package com.music.player.module.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.widget.ImageView
import app.core.CircleCropOptions
import app.core.ImageTarget3
import app.core.LinearGradientDrawable
import app.core.ResourceReadyListener
import com.bumptech.glide.Glide
import com.music.player.media.MediaWrapper
import music.download.free.muiscplayer.offline.mp3player.R
import java.util.WeakHashMap

// The most recent target started for each view. Results from older targets are not shown.
private val latestImageLoads = WeakHashMap<ImageView, Any>()

/**
 * Animation and image loading utilities
 */

fun setImageWithAnimator(activity: Activity, uri: Uri, imageView: ImageView) {
    imageView.clearAnimation()
    val crossFadeDuration = 300
    // Fades from the drawable stored in the tag to the new one. For example, with a previous cover
    // stored, the new cover becomes the second layer of a two-layer TransitionDrawable that fades
    // in over 300 ms. With nothing stored, as on a first load or after a clear, the image is set
    // at once. The new drawable is then stored, so the next call fades from it.
    val transitionConsumer = { resource: Drawable ->
        val preDrawable = imageView.getTag(R.id.a25) as? Drawable
        if (preDrawable != null) {
            val crossFader = TransitionDrawable(arrayOf(preDrawable, resource))
            imageView.setImageDrawable(crossFader)
            crossFader.startTransition(crossFadeDuration)
        } else {
            imageView.setImageDrawable(resource)
        }
        imageView.setTag(R.id.a25, resource)
        Unit
    }

    Glide.with(activity).load(uri)
        .apply(CircleCropOptions().setDuration(0L))
        .into(object : ImageTarget3<Drawable>() {
            // Registering in init replaces any earlier target for this view, and the checks below
            // ignore that earlier target from then on. The map holds views weakly, so a view that
            // is garbage collected drops its entry.
            init { latestImageLoads[imageView] = this }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                // The placeholder is shown without the newest-target check, and it also goes
                // through the cross-fade.
                if (placeholder != null) {
                    transitionConsumer(placeholder)
                }
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: ResourceReadyListener<in Drawable>?,
            ) {
                if (latestImageLoads[imageView] === this) transitionConsumer(resource)
            }

            // A cleared load's image may be reused, so the view lets go of it and of its tag.
            override fun onLoadCleared(placeholder: Drawable?) {
                if (latestImageLoads[imageView] === this) {
                    imageView.setImageDrawable(placeholder)
                    imageView.setTag(R.id.a25, null)
                }
            }
        })
}

fun setMediaImageWithAnimator(
    activity: Activity,
    mediaWrapper: MediaWrapper,
    imageView: ImageView,
    defaultImage: Drawable?,
    downLoadFromNet: Boolean
) {
    imageView.clearAnimation()
    val crossFadeDuration = 300
    // This is the same cross-fade as in setImageWithAnimator, but it also removes the view's
    // background once a drawable is shown.
    val transitionConsumer = { resource: Drawable ->
        val preDrawable = imageView.getTag(R.id.a25) as? Drawable
        
        if (preDrawable != null) {
            val crossFader = TransitionDrawable(arrayOf(preDrawable, resource))
            imageView.setImageDrawable(crossFader)
            crossFader.startTransition(crossFadeDuration)
        } else {
            imageView.setImageDrawable(resource)
        }
        
        imageView.background = null
        imageView.setTag(R.id.a25, resource)
        Unit
    }
    
    // Fall back to the player background gradient when no default image is given
    val defaultDrawable = defaultImage ?: LinearGradientDrawable().build(
        activity,
        intArrayOf(
            com.android.crashx.R.color.start_player_background_color,
            com.android.crashx.R.color.end_player_background_color
        ),
        floatArrayOf(0f, 1f)
    )
    
    // downLoadFromNet is handed straight to ImageLoaderUtils; the shorter overload below always
    // passes true.
    ImageLoaderUtils.loadMediaCover(mediaWrapper, 15, defaultDrawable, object : ImageTarget3<Drawable>() {
        init { latestImageLoads[imageView] = this }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            if (placeholder != null) {
                transitionConsumer(placeholder)
            }
        }

        override fun onResourceReady(
            resource: Drawable,
            transition: ResourceReadyListener<in Drawable>?,
        ) {
            if (latestImageLoads[imageView] === this) transitionConsumer(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            if (latestImageLoads[imageView] === this) {
                imageView.setImageDrawable(placeholder)
                imageView.setTag(R.id.a25, null)
            }
        }
    }, downLoadFromNet)
}

fun setMediaImageWithAnimator(
    activity: Activity,
    mediaWrapper: MediaWrapper,
    imageView: ImageView,
    defaultImage: Drawable? = null
) {
    setMediaImageWithAnimator(activity, mediaWrapper, imageView, defaultImage, true)
}

fun setImageUrlWithAnimator(activity: Activity, url: String, imageView: ImageView) {
    val uri = Uri.parse(url)
    setImageWithAnimator(activity, uri, imageView)
}

// The names callers use for the loaders above; a context is unwrapped to its activity.
private fun Context?.hostActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.hostActivity()
    else -> null
}

fun Activity.loadUri(uri: Uri, imageView: ImageView) = setImageWithAnimator(this, uri, imageView)

fun Activity.loadImage(url: String, imageView: ImageView) = setImageUrlWithAnimator(this, url, imageView)

fun Activity.loadMediaCover(media: MediaWrapper, imageView: ImageView) = setMediaImageWithAnimator(this, media, imageView)

/**
 * The JvmName keeps this extension from clashing with the top-level loadBackground below, because
 * both compile to a static method taking an Activity, a MediaWrapper and an ImageView.
 */
@JvmName("loadBackgroundOf")
fun Activity.loadBackground(media: MediaWrapper, imageView: ImageView) = setMediaImageWithAnimator(this, media, imageView)

fun loadBackground(activity: Activity, media: MediaWrapper, imageView: ImageView) =
    setMediaImageWithAnimator(activity, media, imageView)

fun glideLoadCover(context: Context?, media: MediaWrapper, imageView: ImageView) {
    // hostActivity follows ContextWrapper base contexts until it finds an Activity. It returns
    // null for contexts that wrap none, such as the application context, and then no load starts.
    context.hostActivity()?.let { setMediaImageWithAnimator(it, media, imageView) }
}

fun glideLoadCoverUri(context: Context?, uri: Uri, imageView: ImageView) {
    context.hostActivity()?.let { setImageWithAnimator(it, uri, imageView) }
}

fun glideLoadCoverUrl(context: Context?, url: String?, imageView: ImageView) {
    // A null or blank url starts no load, and this check also lets url be used as a non-null
    // String below.
    if (url.isNullOrBlank()) return
    context.hostActivity()?.let { setImageUrlWithAnimator(it, url, imageView) }
}

fun loadCoverFromUri(context: Context?, uri: Uri, imageView: ImageView) = glideLoadCoverUri(context, uri, imageView)

fun loadCoverFromUrl(context: Context?, url: String?, imageView: ImageView) = glideLoadCoverUrl(context, url, imageView)
