package app.core

/**
 * Gives the startup runner its configuration (timeout, logging, statistics listener). Named in the
 * manifest's startup provider meta-data.
 */
interface ConfigProvider5 {
    fun getConfig(): StartupConfig
}
