/*
 * Fills an interstitial Activity's existing layout with a direct ad model: it finds views by id,
 * loads images through Glide, and sets texts or hides their views when the text is blank. renderAd
 * drives the whole process and reports to the InterstitialAd listener, calling onLoadStart at once
 * and then onLoaded or onLoadFailed only from the cover image request. The AdConfigManager switch
 * hides the CTA block, SelfbuildConfigStore supplies the loading-mask delay and the logo switch,
 * and AdTrackManager receives a black-screen start event from an IO coroutine. The class is an
 * injected singleton with no state beyond its two dependencies.
 */
package com.music.player.ads.data

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.core.AdConfigManager
import app.core.AdTrackManager
import app.core.BlurTransformation
import app.core.CacheStrategy
import app.core.launch
import app.core.CoroutineScopesKt
import app.core.DispatcherSet
import app.core.DisplayUtils
import app.core.ActivityUtil
import app.core.ImageTarget
import app.core.InterstitialAd
import app.core.RequestListener
import app.core.SelfbuildConfigStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.music.player.ads_dywx.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 直推广告模块，提供直推广告的渲染与展示能力。
 *
 * 构造依赖：
 * - [AdConfigManager]：广告配置管理，用于获取广告开关等配置信息
 * - [AdTrackManager]：广告事件上报
 */
@Singleton
class DirectAdManager @Inject constructor(
    private val configManager: AdConfigManager,
    private val trackManager: AdTrackManager
) {

    /**
     * 当文本为空时隐藏指定 View，文本非空则不做处理。
     * @param view 待操作的 View
     * @param text 文本内容，为空时隐藏 view
     * @return true 表示 view 被隐藏了，false 表示未处理
     */
    private fun hideIfBlank(view: View?, text: String?): Boolean {
        // A missing view returns false, so setTextOrHide then casts null, which does nothing.
        // Whitespace-only text counts as blank and hides the view.
        view ?: return false
        if (!text.isNullOrBlank()) return false
        view.visibility = View.GONE
        return true
    }

    /**
     * 加载图片到指定 ImageView。
     * @param activity 当前 Activity
     * @param imageView 待设置图片的 ImageView
     * @param imageUrl 图片地址
     * @param blur 是否需要模糊处理
     * @param requestListener 图片加载监听回调
     */
    private fun loadImage(
        activity: Activity,
        imageView: View?,
        imageUrl: String?,
        blur: Boolean,
        requestListener: RequestListener<Drawable>? = null
    ) {
        // Non-ImageView targets, blank URLs and Activities that ActivityUtil reports as not alive
        // return without loading, so the requestListener is never called in those cases. For the
        // cover, this means neither onLoaded nor onLoadFailed follows onLoadStart.
        if (imageView !is ImageView) return
        if (imageUrl.isNullOrBlank() || !ActivityUtil.isActivityAlive(activity)) {
            return
        }

        val builder = Glide.with(activity)
            .load(imageUrl)
            .diskCacheStrategy(CacheStrategy.DEFAULT)
            .listener(requestListener)
            .centerCrop()
            .run {
                // run returns either the blur-transformed builder or the unchanged builder, so
                // both cases share one chain.
                if (blur) {
                    transform(
                        BlurTransformation(
                            DisplayUtils.dpToPx(activity, 1f),
                            40
                        )
                    )
                } else {
                    this
                }
            }

        builder.into(imageView)
    }

    /**
     * 渲染直推广告内容：初始化布局、加载图片、设置文字。
     *
     * 执行流程：
     * 1. 检查广告开关配置，广告关闭时隐藏 CTA 区域
     * 2. 显示加载遮罩，延迟后重新设置遮罩 Group 的引用与可见性
     * 3. 在 IO 线程写入并上报黑屏开始时间
     * 4. 加载图片资源（模糊背景、封面图、Icon）
     * 5. 设置文字内容（标题、描述、CTA 按钮）
     * 6. 根据配置决定是否显示 APP Logo
     */
    fun renderAd(params: InterstitialAd) {
        val configEnabled = configManager.isEnabled()
        val model = params.model
        val listener = params.listener
        listener?.onLoadStart()
        val activity = params.activity

        // 如果广告开关关闭，隐藏 CTA 相关内容区域
        val groupCtaContent = activity.findViewById<Group>(R.id.group_cta_content)
        // Setting the CTA views as references before setting GONE makes the ConstraintLayout Group
        // apply that visibility to each of them. When the switch is on, the Group is left as laid
        // out.
        if (groupCtaContent != null && !configEnabled) {
            groupCtaContent.referencedIds = intArrayOf(
                R.id.cta_content_background,
                R.id.ad_icon_container,
                R.id.nativeAdTitle,
                R.id.nativeAdSocialContext,
                R.id.nativeAdCallToAction,
                R.id.nativeAdCallToAction2,
                R.id.guideline_bottom_margin
            )
            groupCtaContent.visibility = View.GONE
        }

        // 加载遮罩 Group：先显示，延迟后再引用遮罩视图
        val viewLoadingMask = activity.findViewById<Group>(R.id.group_loading_mask)
        viewLoadingMask?.run {
            visibility = View.VISIBLE
            // The Group is shown now but takes control of the mask and progress views only after
            // the configured delay. Until then those views keep their own visibility, and the
            // self-assignment makes the Group push its current visibility to them.
            val block: Group.() -> Unit = {
                referencedIds = intArrayOf(R.id.view_loading_mask, R.id.progress_loading_mask)
                // 重新设置可见性，使新引用的视图同步 Group 的可见性
                visibility = visibility
            }
            postDelayed(
                { block.invoke(this) },
                SelfbuildConfigStore.getSelfbuildConfig().interstitialLoadingProgressDelayMillis
            )
            // The time is read on the calling thread before the launch, so the recorded start is
            // when rendering began, not when the IO coroutine ran. This tracking happens only when
            // the loading mask Group exists.
            val startLoadingTimeMillis = System.currentTimeMillis()
            CoroutineScopesKt.createScope(DispatcherSet.io()).launch {
                model.trackingParams["black_screen_start"] = startLoadingTimeMillis
                val placementId = params.adPos
                trackManager.track("splash_black_screen_start", placementId, model.trackingParams)
            }
        }

        // 背景模糊图
        activity.findViewById<View>(R.id.nativeAdBlurBackground)?.apply {
            loadImage(activity, imageView = this, model.imageUrl, blur = true)
        }
        // 封面图片
        activity.findViewById<View>(R.id.nativeAdCover)?.apply {
            // Only the cover load reports onLoaded or onLoadFailed. The blurred background
            // uses the same URL without a listener.
            loadImage(activity, imageView = this, model.imageUrl, blur = false,
                requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: ImageTarget<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        listener?.onLoadFailed(e)
                        // Returning false lets Glide continue its normal target handling after the
                        // callback, both here and in onResourceReady.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: ImageTarget<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        listener?.onLoaded()
                        return false
                    }
                })
        }

        // Icon 图标
        if (!hideIfBlank(activity.findViewById(R.id.ad_icon_container), model.iconUrl)) {
            activity.findViewById<View>(R.id.nativeAdIcon)?.apply {
                loadImage(activity, imageView = this, model.iconUrl, blur = false)
            }
            activity.findViewById<View>(R.id.end_card_icon)?.apply {
                loadImage(activity, imageView = this, model.iconUrl, blur = false)
            }
        }

        // 标题文字
        setTextOrHide(activity.findViewById(R.id.nativeAdTitle), model.title)
        // Each text feeds the ad view and its end-card counterpart, so a blank title hides both
        // nativeAdTitle and end_card_title.
        setTextOrHide(activity.findViewById(R.id.end_card_title), model.title)

        // 描述文字
        setTextOrHide(activity.findViewById(R.id.nativeAdSocialContext), model.description)
        setTextOrHide(activity.findViewById(R.id.end_card_desc), model.description)

        // CTA 按钮文字
        setTextOrHide(activity.findViewById(R.id.nativeAdCallToAction), model.ctaText)
        setTextOrHide(activity.findViewById(R.id.nativeAdCallToAction2), model.ctaText)
        // The CTA text goes to three views, and each one is hidden on its own when the text is
        // blank.
        setTextOrHide(activity.findViewById(R.id.end_card_cta), model.ctaText)

        // APP Logo 区域
        activity.findViewById<View>(R.id.vg_logo_container)?.apply {
            // The switch is read on every render, so a changed logo setting applies to the next ad
            // that is rendered.
            visibility = if (SelfbuildConfigStore.getSelfbuildConfig().interstitialAppLogoEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置文字内容，文字为空时隐藏 view。
     */
    private fun setTextOrHide(view: View?, text: String?) {
        // A hidden view keeps its previous text, because the method returns before setting it.
        if (hideIfBlank(view, text)) return
        (view as? TextView)?.text = text
    }

    /**
     * 判断广告是否开启。
     */
    fun isAdEnabled(): Boolean = configManager.isEnabled()
}
