/*
 * Shows a list ad inside a recycler row: bindData passes AdItem data to bindAd, which asks
 * ListAdCardManager to place an ad view in the row's container and hides the row when none comes
 * back.
 */
package com.music.player.module.video.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import app.core.AdItem
import app.core.ListAdCardManager
import app.core.VideoItemViewHolder
import com.music.player.feature.ads.adview.AdView
import com.music.player.module.base.widget.quickadapter.BaseQuickViewHolder

class AdViewHolder(itemView: View) : BaseQuickViewHolder<Any>(itemView), VideoItemViewHolder {
    private var currentAd: AdItem? = null
    private val container = itemView as ViewGroup

    companion object {}

    /**
     * Data of any other type is ignored, so the row keeps whatever it last showed.
     */
    override fun bindData(data: Any?) {
        when (data) {
            is AdItem -> {
                bindAd(data)
            }
        }
    }

    private fun bindAd(adItem: AdItem) {
        val adView = ListAdCardManager.showAdView(
            container = container,
            adPos = adItem.adPos,
            adIndex = adItem.adIndex
        )

        // isGone collapses the row to GONE, so an empty ad slot takes no space in the list.
        if (adView == null) {
            view.isGone = true
        } else {
            view.isGone = false
            if (adView is AdView) {
                adView.setRefreshAfterClick(true)
            }
        }

        currentAd = adItem
    }

}
