/*
 * A static tips row whose click opens the free download scheme request, with key_source set to
 * download_now_button, through SchemeUtils; bindData binds nothing.
 */
package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import app.core.SchemeUtils
import app.core.buildUrlRequest
import com.music.player.databinding.DownloadTipsBinding
import com.dradaza.scheme.api.Request
import com.dradaza.v4.gui.mixlist.BaseViewBindingHolder

class DownloadTipsViewHolder(context: Context, val binding: DownloadTipsBinding) : BaseViewBindingHolder<Any>(context, binding) {

    init {
        binding.setClickListener { handleDownloadClick(context, it) }
    }

    override fun bindData(item: Any?) {
    }

    companion object {
        /**
         * Builds a fresh Bundle and request on each click, so no state carries over between taps.
         */
        private fun handleDownloadClick(context: Context, view: View) {
            val bundle = Bundle()
            bundle.putString("key_source", "download_now_button")
            val request: Request = buildUrlRequest("musicplayermp3app://free_download/normal")
                .setBundle(bundle)
                .build()
            SchemeUtils.openRequest(request, context)
        }
    }
}
