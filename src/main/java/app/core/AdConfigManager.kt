package app.core

import android.content.Context

/**
 * Interface for retrieving advertisement configuration data.
 */
interface AdConfigManager : Manager {
    /**
     * Only availability needs a Context; the other getters take none.
     */
    fun isAvailable(context: Context): Boolean

    // Configuration retrieval
    fun isEnabled(): Boolean
    fun getConfigVersion(): Int

    override fun describe(): String = "IAdConfigManager"
}
