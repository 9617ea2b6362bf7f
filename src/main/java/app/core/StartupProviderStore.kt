/*
 * Pairs a list of AndroidStartup tasks with an optional ConfigProvider5.
 */
package app.core

import com.rousetime.android_startup.AndroidStartup

data class StartupProviderStore(
    val result: List<AndroidStartup<*>>,
    val config: ConfigProvider5?
)
