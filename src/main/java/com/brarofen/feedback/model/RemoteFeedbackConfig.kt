/*
 * Holds remote feedback settings, namely categories, an optional link and its enable flag, plus
 * one shared instance read under the feedback_config key.
 */
package com.brarofen.feedback.model

import androidx.annotation.Keep
import app.core.ConfigManager
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteFeedbackConfig(
    val categories: List<CategoryItem>,
    @SerializedName("whatsappLink") val whatsappLink: String?,
    @SerializedName("whatsappEnable") val whatsappEnable: Boolean
) {
    companion object {
        const val TAG_INTERRUPTED = "interrupted"
        const val TAG_FILE_NOT_FOUND = "filelists"
        const val TAG_FILE_CANNOT_PLAY = "cant_play"
        private const val FEEDBACK_CONFIG = "feedback_config"

        /**
         * The lookup runs only on the first read of config, and later reads get that cached
         * result, null included.
         */
        private val configDelegate =
            lazy { ConfigManager.get(FEEDBACK_CONFIG, RemoteFeedbackConfig::class.java) }

        val config: RemoteFeedbackConfig? by configDelegate
    }
}
