/*
 * Declares a single remote enable flag with a key name, a disabled default and a nullable slot for
 * a loaded value.
 */
package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteTestConfig(
    @SerializedName("enable") val enable: Boolean
) {
    companion object {
        private const val REMOTE_TEST_CONFIG = "remote_test_config"
        private val DEFAULT_CONFIG = RemoteTestConfig(enable = false)
        private var config: RemoteTestConfig? = null
    }
}
