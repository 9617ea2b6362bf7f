/*
 * Holds the karaoke guide settings; the SerializedName annotations map JSON keys to Gson fields,
 * and the field initializers are the values used when the object is built without loaded data. A
 * single shared instance is read once from ConfigStore under one key.
 */
package com.music.player.feature.karaok

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName
import com.alvatix.player_guide.model.AppRes

@Keep
class KaraOkConfig {
    @SerializedName("confirm_dialog_img")
    val confirmDialogImg: String = ""

    /**
     * Defaults to an AppRes with isEnabled false, so the action bar resource stays off unless the
     * loaded config turns it on.
     */
    @SerializedName("action_bar_app_res")
    val actionBarAppRes: AppRes = AppRes().apply { isEnabled = false }

    @SerializedName("is_confirm_dialog_enable")
    var isConfirmDialogEnable: Boolean = false
        /**
         * The private setters leave these values settable only from inside the class or by
         * reflective deserialization such as Gson's.
         */
        private set

    @SerializedName("is_check_youtube_id_enable")
    var isCheckYoutubeIdEnable: Boolean = false
        private set

    @SerializedName("action_record")
    var actionRecord: String? = null
        private set

    @SerializedName("action_bar_animation_active_days")
    val animationActiveDays: List<Int> = emptyList()

    @SerializedName("action_bar_animation_repeat_times")
    val animationRepeatTimes: Int = 1

    companion object {
        private const val CONFIG = "karaok_guide_config"

        /**
         * lazy builds the value on first access and then caches it, so later changes in the store
         * are not picked up; a null result from the store gives a default KaraOkConfig.
         */
        val instance by lazy {
            ConfigStore.get(CONFIG, KaraOkConfig::class.java) ?: KaraOkConfig()
        }
    }
}
