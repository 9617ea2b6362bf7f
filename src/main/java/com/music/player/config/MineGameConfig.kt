package com.music.player.config

import androidx.annotation.Keep

@Keep
data class MineGameConfig(val enable : Boolean, val url : String ,val reminder: Boolean) {
    companion object{

    }

    /**
     * Enabled only when the flag is set and the URL is not blank.
     */
    fun isEnable() : Boolean {
        return enable && url.isNotBlank()
    }
}
