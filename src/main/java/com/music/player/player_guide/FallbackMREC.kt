/*
 * Shows a guide image in place of a medium-rectangle ad, behind the AdWrapper interface. load does
 * nothing and canShow is always true, so all the work happens in show. show sets the click action,
 * then posts to the container, adds an ImageView sized from the container's width and loads the
 * image with Glide. A successful load records the show with PlayerGuide and tracks an impression,
 * while a failed load only sets the flag read by isFailed.
 */
package com.music.player.player_guide

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.core.AdWrapper
import app.core.DeviceInfo2
import app.core.GuideActionFactory
import app.core.PackageChecker
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.music.player.ads.AdSource
import com.music.player.ads.AdType
import com.music.player.feature.ads.adview.AdView
import com.music.player.feature.ads.newly.merc.AdContainer
import com.music.player.feature.ads.track.AdTrackUtil
import com.music.player.player_guide.bean.FallbackNativeAdModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FallbackMREC(
    private val outerContainer: ViewGroup,
    private val adPos: String,
    private val fallbackModel: FallbackNativeAdModel,
    private val adListener: AdView.AdViewListener?
) : AdWrapper {

    private val adContainer by lazy { AdContainer(outerContainer.context) }
    private val mrecView: ImageView by lazy {
        ImageView(outerContainer.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * The map is built on first use and then kept, so the install check behind
     * click_ad_trigger_action runs once per instance.
     */
    private val extras by lazy {
        val context = outerContainer.context
        val appPackage = fallbackModel.appRes.baseInfo?.packageName ?: ""
        hashMapOf<String, Any?>(
            "ad_type" to AdType.MediumRect.typeName,
            "ad_source" to AdSource.Guide.sourceName,
            "ad_pos" to adPos,
            "priority" to fallbackModel.subAdPosPriority,
            "ad_extra_image_url" to fallbackModel.imageUrl,
            "click_ad_trigger_action" to if (PackageChecker.isInstalled(context, appPackage)) "active" else "new"
        )
    }

    /**
     * JvmName keeps this property's getter from clashing with the overridden getView() on the JVM.
     */
    @get:JvmName("getContainerView")
    val view: View
        get() = adContainer

    override fun getView(): View = adContainer

    // Set when the guide image cannot be loaded.
    private var failed = false

    override fun isFailed() = failed

    override fun setSongPlayedCount(count: Int) {
        // The count goes into the shared map, so every later click and impression event carries
        // it.
        extras["song_played_count"] = count
    }

    override fun setListener(listener: AdView.AdViewListener?) = setAdListener(listener)

    override fun canShow() = true

    override fun load() {}

    override fun show() {
        mrecView.setOnClickListener {
            GuideActionFactory.create(fallbackModel.appRes, null, false)?.launch(outerContainer.context)
            AdTrackUtil.trackClick(adPos, extras, null)
        }
        // The post runs after the container has had a chance to lay out and report its width. It
        // returns early only when an activity is found and is no longer alive.
        outerContainer.post {
            if (DeviceInfo2.getActivity(outerContainer.context)?.let {
                    !DeviceInfo2.isActivityAlive(it)
                } == true) return@post
            // The width is divided before multiplying: width 1080 gives 180*5 = 900, and width
            // 1000 gives 166*5 = 830.
            adContainer.addView(mrecView, outerContainer.width, outerContainer.width / 6 * 5)
            Glide.with(outerContainer.context)
                .load(fallbackModel.imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        adListener?.apply {
                            onAdDismissed()
                            onAdClosed()
                        }
                        PlayerGuide.instance.recordShow(adPos)
                        AdTrackUtil.trackImpression(adPos, extras, null)
                        // Returning false lets Glide still set the drawable into mrecView.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        failed = true
                        return false
                    }
                })
                .into(mrecView)
        }
    }

    override fun isLoading() = false

    override fun onVisibilityChanged(visibility: Int) {

    }

    override fun setAdListener(listener: AdView.AdViewListener?) {

    }

    companion object {}

}
