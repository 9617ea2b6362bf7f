/*
 * Settings that default to everything off with an empty LRU killer whitelist.
 */
package app.core

data class SupervisorConfig(
    val enable: Boolean = false,
    val autoCreate: Boolean = false,
    val lruKillerWhiteList: List<String> = emptyList()
)
