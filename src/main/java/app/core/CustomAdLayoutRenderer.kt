/*
 * Changes the constraints of an already inflated native ad view from a per-store config map: where
 * the call-to-action row sits and how the cover image is sized. render looks up the ad's store in
 * customLayout, reads the "layout" and "ad_ratio" values, and applies each one only if the ad
 * position's allowed list holds it. Layout values go by position to a CTA-row variant or an exit
 * variant, and ratio values change the cover container's height or dimension ratio. Each change
 * clones the ConstraintLayout's current constraints, edits them and applies them back, so edits
 * from earlier calls remain.
 */
package app.core

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.music.player.ads.R

/**
 * 将 customLayout 中配置的 layout / ad_ratio 应用到已加载的广告视图上。
 */
internal class CustomAdLayoutRenderer(
    private val customLayout: Map<String, Map<String, String>>?
) {
    private val tag = "AdLayoutRenderer"
    /**
     * Inner-map keys read by render; the outer map is keyed by the ad's store converted to a
     * string.
     */
    val layoutKey = "layout"
    val adRatioKey = "ad_ratio"

    /**
     * Values accepted for the layout and ad_ratio keys; a value matching none of them has no
     * effect.
     */
    private val ctaTop = "cta_top"
    private val ctaBottom = "cta_bottom"
    private val inheritParent = "inherit_parent"
    private val matchConstraint = "match_constraint"
    private val ratio16x9 = "ratio_16_9"
    private val ratio9x16 = "ratio_9_16"
    private val ratio1x1 = "ratio_1_1"

    /**
     * For each ad position, the layout values it accepts; a position missing here ignores any
     * layout value.
     */
    private val ctaPositions = mutableMapOf<String, List<String>>().apply {
        put("song_list", listOf(ctaTop, ctaBottom))
        put("exit", listOf(ctaTop, ctaBottom))
        put("video_list", listOf(ctaTop, ctaBottom))
        put("video_player", listOf(ctaTop, ctaBottom))
        put("union_song_playing", listOf(ctaTop, ctaBottom))
    }
    /**
     * For each ad position, the ratio values it accepts; union_song_playing alone takes
     * inherit_parent and does not take match_constraint or ratio_9_16.
     */
    private val ratioPositions = mutableMapOf<String, List<String>>().apply {
        put(
            "song_list",
            listOf(matchConstraint, ratio16x9, ratio9x16, ratio1x1)
        )
        put(
            "exit",
            listOf(matchConstraint, ratio16x9, ratio9x16, ratio1x1)
        )
        put(
            "video_list",
            listOf(matchConstraint, ratio16x9, ratio9x16, ratio1x1)
        )
        put(
            "video_player",
            listOf(matchConstraint, ratio16x9, ratio9x16, ratio1x1)
        )
        put(
            "union_song_playing",
            listOf(inheritParent, ratio16x9, ratio1x1)
        )
    }

    /**
     * Example: adPos "exit" with the store's map {layout: cta_bottom, ad_ratio: ratio_9_16} gives
     * the exit bottom layout and then a 9:16 cover.
     */
    fun render(adWrapper: Any, adPos: String?, baseView: ViewGroup?) {
        AppLog.logDebug(tag, "render adPos=$adPos")
        // Positions that are not of the custom layout type keep the layout they were inflated
        // with.
        if (!AdPlacementRules.isLayoutCustomType(adPos)) {
            AppLog.logDebug(tag, "not LayoutCustomType")
            return
        }
        if (customLayout.isNullOrEmpty()) {
            AppLog.logDebug(tag, "render customLayout empty")
            return
        }
        if (baseView == null) return
        // The cast is unchecked, so any adWrapper that is not NativeAdData throws
        // ClassCastException here.
        val baseAd = adWrapper as NativeAdData
        val store = baseAd.store
        val key = store?.toString()
        val layout = customLayout[key]?.get(layoutKey)
        // Layout is applied before ratio and the two are independent, so either one can be missing
        // or rejected while the other still applies.
        if (layout != null && ctaPositions[adPos]?.contains(layout) == true) {
            adView(baseView, layout, adPos)
        }
        val adRatio = customLayout[key]?.get(adRatioKey)
        if (adRatio != null && ratioPositions[adPos]?.contains(adRatio) == true) {
            applyRatio(baseView, adRatio, adPos)
        }
    }

    private fun applyRatio(baseView: ViewGroup, adRatio: String, adPos: String?) {
        if (adPos == null) return
        val tempLayout = adPos
        AppLog.logDebug(tag, "adPos=$tempLayout--ratio=$adRatio")
        // Root of every constraint edit below; if it is absent, every branch does nothing.
        val layoutContainer =
            baseView.findViewById<ConstraintLayout>(R.id.adContainer_layout)

        when (adRatio) {
            inheritParent -> {
                if (layoutContainer != null) {
                    // inherit_parent needs the enclosing ad_container and returns early when none
                    // is found among baseView and its ancestors.
                    val adContainer = findAdContainer(baseView) ?: return
                    val row = baseView.findViewById<RelativeLayout>(R.id.first_row)
                        ?: return
                    // Posted so the heights are read after a layout pass has measured the row and
                    // container. Example: container 400px, row 60px and 16dp as 32px give 400 - 60
                    // - 64 = 276px for the cover.
                    row.post {
                        val imageRatioHeight =
                            adContainer.height - row.height - DeviceUtils2.dpToPx(baseView.context, 16f) * 2
                        AppLog.logDebug(tag, "INHERIT_PARENT height=$imageRatioHeight")
                        // A zero or negative result, meaning the container is no taller than the
                        // row plus both margins, leaves the cover unchanged.
                        if (imageRatioHeight > 0) {
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(layoutContainer)
                            constraintSet.constrainHeight(
                                R.id.nativeAdCover_container,
                                imageRatioHeight
                            )
                            // Clears any ratio set by an earlier call, so only the fixed height
                            // sizes the cover.
                            constraintSet.setDimensionRatio(
                                R.id.nativeAdCover_container,
                                null
                            )
                            constraintSet.applyTo(layoutContainer)
                        }
                    }
                }
            }
            matchConstraint -> {
                if (layoutContainer != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutContainer)
                    // With a MATCH_CONSTRAINT height and no ratio, the cover's top and bottom
                    // constraints decide its height.
                    constraintSet.constrainHeight(R.id.nativeAdCover_container, ConstraintSet.MATCH_CONSTRAINT)
                    constraintSet.setDimensionRatio(
                        R.id.nativeAdCover_container,
                        null
                    )
                    constraintSet.applyTo(layoutContainer)
                }
            }
            ratio16x9 -> {
                if (layoutContainer != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutContainer)
                    // "h,16:9" derives height from width: 320px wide gives 180px tall.
                    // ConstraintLayout uses a ratio only when one dimension is MATCH_CONSTRAINT.
                    constraintSet.setDimensionRatio(R.id.nativeAdCover_container, "h,16:9")
                    constraintSet.applyTo(layoutContainer)
                }
            }
            ratio9x16 -> {
                if (layoutContainer != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutContainer)
                    // Height from width in 9:16: 180px wide gives 320px tall.
                    constraintSet.setDimensionRatio(R.id.nativeAdCover_container, "h,9:16")
                    constraintSet.applyTo(layoutContainer)
                }
            }
            ratio1x1 -> {
                if (layoutContainer != null) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(layoutContainer)
                    // Height is made equal to width.
                    constraintSet.setDimensionRatio(R.id.nativeAdCover_container, "h,1:1")
                    constraintSet.applyTo(layoutContainer)
                }
            }
        }
    }

    /**
     * Returns the given group or its nearest ancestor with id ad_container, and null when the walk
     * reaches a parent that is not a ViewGroup.
     */
    private fun findAdContainer(viewGroup: ViewGroup?): ViewGroup? {
        if (viewGroup == null) return null
        if (viewGroup.id == R.id.ad_container) return viewGroup
        val parent = viewGroup.parent
        return if (parent is ViewGroup) findAdContainer(parent) else null
    }

    /**
     * Chooses the variant by position: list and player positions move the CTA row, exit has its
     * own arrangement, and any other position does nothing.
     */
    private fun adView(baseView: ViewGroup, adLayout: String, adPos: String?) {
        if (adPos == null) return
        val tempLayout = adPos
        val temp = adLayout
        AppLog.logDebug(tag, "adPos=$tempLayout--layout=$temp")
        when (tempLayout) {
            "song_list",
            "video_list",
            "video_player",
            "union_song_playing" -> {
                applyCtaRow(baseView, temp)
            }

            "exit" -> {
                applyExitLayout(baseView, temp)
            }
        }
    }

    /**
     * cta_bottom puts the cover at the parent's top with first_row 16dp below it, and cta_top puts
     * first_row at the top with the cover 16dp below it. Both TOP anchors are cleared before
     * reconnecting, so neither view keeps its previous top link.
     */
    private fun applyCtaRow(baseView: ViewGroup, adLayout: String) {
        val layoutContainer =
            baseView.findViewById<ConstraintLayout>(R.id.adContainer_layout)
        if (adLayout == ctaBottom) {
            if (layoutContainer != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutContainer)
                constraintSet.clear(R.id.first_row, ConstraintSet.TOP)
                constraintSet.clear(R.id.nativeAdCover_container, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.first_row,
                    ConstraintSet.TOP,
                    R.id.nativeAdCover_container,
                    ConstraintSet.BOTTOM,
                    DeviceUtils2.dpToPx(baseView.context, 16f)
                )
                constraintSet.connect(
                    R.id.nativeAdCover_container,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.applyTo(layoutContainer)
            }
        } else if (adLayout == ctaTop) {
            if (layoutContainer != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutContainer)
                constraintSet.clear(R.id.first_row, ConstraintSet.TOP)
                constraintSet.clear(R.id.nativeAdCover_container, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.first_row,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.nativeAdCover_container,
                    ConstraintSet.TOP,
                    R.id.first_row,
                    ConstraintSet.BOTTOM,
                    DeviceUtils2.dpToPx(baseView.context, 16f)
                )
                constraintSet.applyTo(layoutContainer)
            }
        }
    }

    /**
     * For the exit position, rearranges the call-to-action button around closeBtn and first_row.
     * cta_bottom gives closeBtn a fixed 120dp width and stretches a 36dp-tall CTA from 16dp after
     * closeBtn to the cover's end, aligned with closeBtn. cta_top gives a 28dp-tall CTA that wraps
     * its content at the parent's end, aligned with first_row.
     */
    private fun applyExitLayout(baseView: ViewGroup, adLayout: String) {
        val layoutContainer =
            baseView.findViewById<ConstraintLayout>(R.id.adContainer_layout)
        if (adLayout == ctaBottom) {
            if (layoutContainer != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutContainer)
                // clear with only an id drops all of the CTA's constraints, sizes included, so the
                // calls below fully rebuild it.
                constraintSet.clear(R.id.nativeAdCallToAction)
                constraintSet.clear(R.id.first_row, ConstraintSet.END)
                // Without its END link, closeBtn's size comes from the fixed width set next.
                constraintSet.clear(R.id.closeBtn, ConstraintSet.END)
                constraintSet.constrainWidth(
                    R.id.closeBtn,
                    DeviceUtils2.dpToPx(baseView.context, 120f)
                )
                // MATCH_CONSTRAINT stretches the CTA between its start and end links.
                constraintSet.constrainWidth(R.id.nativeAdCallToAction, ConstraintSet.MATCH_CONSTRAINT)
                constraintSet.constrainHeight(
                    R.id.nativeAdCallToAction,
                    DeviceUtils2.dpToPx(baseView.context, 36f)
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.END,
                    R.id.nativeAdCover_container,
                    ConstraintSet.END
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.START,
                    R.id.closeBtn,
                    ConstraintSet.END,
                    DeviceUtils2.dpToPx(baseView.context, 16f)
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.TOP,
                    R.id.closeBtn,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.BOTTOM,
                    R.id.closeBtn,
                    ConstraintSet.BOTTOM
                )
                // first_row now runs to the parent's end because the CTA no longer sits beside it.
                constraintSet.connect(
                    R.id.first_row,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.applyTo(layoutContainer)
            }
        } else if (adLayout == ctaTop) {
            if (layoutContainer != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(layoutContainer)
                constraintSet.clear(R.id.nativeAdCallToAction)
                constraintSet.clear(R.id.first_row, ConstraintSet.END)
                // A match-constraint width stretches closeBtn to the cover's end.
                constraintSet.constrainWidth(R.id.closeBtn, ConstraintSet.MATCH_CONSTRAINT)
                // The button's content decides its width, and first_row's end follows the CTA's
                // start.
                constraintSet.constrainWidth(R.id.nativeAdCallToAction, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainHeight(
                    R.id.nativeAdCallToAction,
                    DeviceUtils2.dpToPx(baseView.context, 28f)
                )
                constraintSet.connect(
                    R.id.closeBtn,
                    ConstraintSet.END,
                    R.id.nativeAdCover_container,
                    ConstraintSet.END
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.TOP,
                    R.id.first_row,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.nativeAdCallToAction,
                    ConstraintSet.BOTTOM,
                    R.id.first_row,
                    ConstraintSet.BOTTOM
                )
                // A 16dp gap keeps first_row from running under the button.
                constraintSet.connect(
                    R.id.first_row,
                    ConstraintSet.END,
                    R.id.nativeAdCallToAction,
                    ConstraintSet.START,
                    DeviceUtils2.dpToPx(baseView.context, 16f)
                )
                constraintSet.applyTo(layoutContainer)
            }
        }
    }
}
