/*
 * Gson model for launch ad settings, read from the JSON keys named by the SerializedName
 * annotations. The explicit no-arg constructor lets Gson run the field initializers, so an absent
 * key keeps the default shown here and nested config objects stay null. The fields are val, but
 * Gson still writes them through reflection after construction.
 */
package app.core

import com.google.gson.annotations.SerializedName

internal class LaunchConfig constructor() {
	@SerializedName("enabled")
	val enabled: Boolean = true

	@SerializedName("ignore_launch_from_st")
	val ignoreLaunchFromSt: Boolean = false

	@SerializedName("preload_enabled")
	val preloadEnabled: Boolean = true

	@SerializedName("pre_init_pangle_enabled")
	val preInitPangleEnabled: Boolean = false

	@SerializedName("max_launch_no_ad_times")
	val maxLaunchNoAdTimes: Int = 3

	@SerializedName("max_show_count_per_day")
	val maxShowCountPerDay: Int = 3

	@SerializedName("wait_max_millisecond")
	val waitMaxMillisecond: Long = 0

	@SerializedName("launch_duration")
	val launchDuration: ColdStartConfig.LaunchDurationConfig? = null

	@SerializedName("source_configs")
	val sourceConfigs: List<AdSourceConfig>? = null

	@SerializedName("precondition")
	val precondition: LaunchPrecondition? = null
}

/** Device limits under which the launch ad is skipped ("precondition"); keys missing keep null. */
internal class LaunchPrecondition {
	@SerializedName("memory_config")
	val memoryConfig: ColdStartConfig.MemoryConfig? = null

	@SerializedName("system_version")
	val systemVersion: ColdStartConfig.SystemVersion? = null
}
