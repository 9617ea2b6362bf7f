/*
 * Binds one recommended-app entry into a fixed-width cell of a horizontal list and handles taps on
 * it. The constructor sizes the cell and wires the binding's click listener. bindData fills the
 * binding and loads the round icon. A tap takes one of three routes based on the item's action and
 * package, and each route logs the 1-based position.
 */
package com.music.player.module.trending

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.DimensionUtils
import app.core.DisplayUtil
import app.core.IntentNavigator
import app.core.LogParams
import app.core.PackageUtils
import app.core.SchemeUtils
import app.core.buildUrlRequest
import app.core.setExtras
import com.music.player.data.RecommendAppInfo
import com.music.player.databinding.DiscoverItemBinding
import com.music.player.log.CustomLogger
import com.music.player.module.base.util.ImageLoaderUtils
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder
import music.download.free.muiscplayer.offline.mp3player.R

class DiscoverItemViewHolder(
    context: Context,
    val binding: DiscoverItemBinding
) : BaseViewBindingHolder<RecommendAppInfo>(context, binding) {

    init {
        // Width is the screen minus four 12dp gaps and an 8dp inset, divided by 4.6. With a 1080px
        // screen and 3px per dp, (1080 - 144 - 24) / 4.6 = 198.26, which is truncated to 198px.
        val width = ((DisplayUtil.screenWidth(context) - DimensionUtils.dp(12) * 4
                - DimensionUtils.dp(8)) / 4.6f).toInt()

        itemView.layoutParams?.let {
            if (it is RecyclerView.LayoutParams) {
                it.width = width
            }
        }
        binding.clickListener = View.OnClickListener { onItemClick(context, it) }
    }

    private fun onItemClick(context: Context, view: View) {
        // With no bound item or a blank action, the tap does nothing.
        val appInfo = data ?: return
        if(appInfo.action.isBlank()){
            return
        }

        if (SchemeUtils.isAppScheme(appInfo.action)) {
            SchemeUtils.handleRequest(buildUrlRequest(appInfo.action).setLogParams(createClickEvent(appInfo)).build(), context)
        } else {
            var urlRequestBuilder: Request.Builder? = null
            // When the named package is installed, the tap is logged and the action is opened
            // through that package. urlRequestBuilder stays null in this branch, so nothing is
            // dispatched below.
            if (appInfo.packageName.isNullOrEmpty().not()
                && PackageUtils.isPackageInstalled(appInfo.packageName, context)
            ) {
                CustomLogger.reportClickWithBlock("click_speed_dial") {
                    put(
                    "event_url", appInfo.action
                    ).put("position", adapterPosition + 1)
                }

                IntentNavigator.openUriWithPackage(context, appInfo.packageName, appInfo.action)
            } else {
                // Otherwise the action gets a query suffix and is opened as a web URL through the
                // in-app h5 route, with the toolbar not hidden.
                val bundle = Bundle().apply {
                    putString("url","${appInfo.action}?lp_and_widget=4")
                    putBoolean("arg_key_should_hide_toolbar",false)
                }
                urlRequestBuilder = buildUrlRequest("musicplayermp3app://h5/normal").setExtras(bundle)
            }
            urlRequestBuilder?.setLogParams(createClickEvent(appInfo))?.build()?.let {
                SchemeUtils.handleRequest(it, context)
            }
        }
    }


    private fun createClickEvent(appInfo: RecommendAppInfo) =
        LogParams(
            "Click", "click_speed_dial",
            mutableMapOf<String, Any>(
                "event_url" to appInfo.action,
                "position" to adapterPosition + 1,
            )
        )


    override fun bindData(data: RecommendAppInfo?) {
        // A null item leaves the previous values bound. executePendingBindings applies the new
        // values at once instead of waiting for the next frame.
        data?.let {
            binding.appInfo = it
            ImageLoaderUtils.loadCircle(
                context, it.cover, R.drawable.wa, binding.iconImage, null
            )
            binding.executePendingBindings()
        }
    }
}
