/*
 * Gson-mapped settings whose Kotlin initializers act as defaults: enabled, a 120-second background
 * stay, four activity names, a zero-second load minimum, and null `source_configs`, which is a
 * nested list.
 */
package app.core

import com.google.gson.annotations.SerializedName

class ResumeConfig {
  @SerializedName("enabled") val enabled: Boolean = true
  @SerializedName("background_stay_second") val backgroundStaySecond: Int = 120
  @SerializedName("show_activities")
  val showActivities: List<String> =
      listOf(
          "MainActivity",
          "AudioPlayerActivity",
          "ContainerActivity",
          "EqualizerActivity"
      )
  @SerializedName("resume_load_min_second") val resumeLoadMinSecond: Int = 0
  @SerializedName("source_configs") val sourceConfigs: List<List<AdSourceConfig>>? = null
}
