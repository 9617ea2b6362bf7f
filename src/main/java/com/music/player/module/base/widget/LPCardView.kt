/*
 * A card whose background colour follows the theme: at inflation it keeps the attribute named
 * lp_cardBackgroundColor from XML, and applyTheme resolves that attribute against the given theme
 * and sets it as the card colour.
 */
package com.music.player.module.base.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.core.RecommendView
import app.core.ThemeAttrUtils

class LPCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CardView(context, attrs, defStyleAttr), RecommendView {

    private var backgroundAttr: Int = 0

    override fun getView(): View = this

    init {
        if (attrs != null) {
            backgroundAttr = ThemeAttrUtils.getAttrByKey(attrs, "lp_cardBackgroundColor")
        }
    }

    override fun applyTheme(theme: Resources.Theme) {
        // Zero means no attributes or no such key, so the card keeps its current colour.
        if (backgroundAttr != 0) {
            return setCardBackgroundColor(ThemeAttrUtils.getThemeColor(theme, backgroundAttr))
        }
    }
}
