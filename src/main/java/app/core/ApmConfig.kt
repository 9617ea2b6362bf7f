/*
 * Holds process-wide monitoring switches and intervals, which start at built-in defaults and are
 * replaced together by loadConfig from the stored "lp_apm_config" entry. Readers see the defaults
 * until loadConfig has run. The private setters leave loadConfig as the only writer. ConfigData is
 * the type the stored entry is read into, and its defaults match the ones here.
 */
package app.core

import android.content.Context
import com.google.gson.annotations.SerializedName

object ApmConfig {
    var apmEnable: Boolean = true
        private set

    var fpsEnable: Boolean = true
        private set

    var runMemEnable: Boolean = true
        private set

    var commonEnable: Boolean = true
        private set

    var evilTraceEnable: Boolean = true
        private set

    var fpsInterval: Int = 10_000
        private set

    var runMemInterval: Int = 60_000
        private set

    var commonInterval: Int = 60_000
        private set

    var evilInterval: Int = 3_000
        private set

    @JvmStatic
    fun loadConfig(context: Context) {
        // With no stored entry, this returns early and every field keeps its current value. The
        // context argument is not used.
        val config = ConfigManager.get<ConfigData>("lp_apm_config", ConfigData::class.java) ?: return
        // The whole entry is read before any field is assigned, so all nine values come from that
        // one object.
        apmEnable = config.apmEnable
        fpsEnable = config.fpsEnable
        runMemEnable = config.runMemEnable
        commonEnable = config.commonEnable
        evilTraceEnable = config.evilTraceEnable
        fpsInterval = config.fpsInterval
        runMemInterval = config.runMemInterval
        commonInterval = config.commonInterval
        evilInterval = config.evilInterval
        // Summary of the loaded settings; built but not logged
        "apmEnable:$apmEnable, fpsEnable:$fpsEnable, runMemEnable: $runMemEnable, commonEnable:$commonEnable, evilTraceEnable:$evilTraceEnable, fpsInterval: $fpsInterval, runMemInterval: $runMemInterval, commonInterval: $commonInterval, evilInterval: $evilInterval"
    }

    class ConfigData {
        @SerializedName("apmEnable")
        var apmEnable: Boolean = true
            private set

        @SerializedName("fpsEnable")
        var fpsEnable: Boolean = true
            private set

        @SerializedName("runMemEnable")
        var runMemEnable: Boolean = true
            private set

        @SerializedName("commonEnable")
        var commonEnable: Boolean = true
            private set

        @SerializedName("evilTraceEnable")
        var evilTraceEnable: Boolean = true
            private set

        @SerializedName("fpsInterval")
        var fpsInterval: Int = 10_000
            private set

        @SerializedName("runMemInterval")
        var runMemInterval: Int = 60_000
            private set

        @SerializedName("commonInterval")
        var commonInterval: Int = 60_000
            private set

        @SerializedName("evilInterval")
        var evilInterval: Int = 3_000
            private set
    }
}
