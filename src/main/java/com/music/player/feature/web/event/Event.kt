/*
 * Data holder for a bridge event: an action name that defaults to empty, and optional Gson JSON
 * arguments.
 */
package com.music.player.feature.web.event

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class Event(val action: String? = "", val args: JsonObject? = null)
