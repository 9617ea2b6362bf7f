/*
 * Gson-mapped task settings: group order, group descriptions and remote tasks, read from
 * ConfigStore under "task_config". The companion caches the parsed value and otherwise returns a
 * built-in default ordering daily, special and once as 1 to 3. getIndexByGroup and getRemoteTasks
 * read through getConfig rather than the receiver's own fields, while getGroupInfo reads the
 * receiver.
 */
package com.music.player.config

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.music.v4.gui.model.LarkTask

import app.core.ConfigStore

@Keep
data class TaskConfig(
    @SerializedName("group_order")
    val groupOrder: Map<String, Int>?,
    @SerializedName("group_infos")
    val groupList: List<GroupInfo>?,
    @SerializedName("remote_tasks")
    val remoteTaskList: List<LarkTask>?
) {

    @Keep
    data class GroupInfo(
        val identifier: String,
        var name: String,
        @SerializedName("desc_title")
        var title: String? = null,
        @SerializedName("desc_info")
        var info: String? = null
    )

    fun getGroupInfo(identifier: String): GroupInfo? {
        return groupList?.firstOrNull { it.identifier == identifier }
    }

    fun getIndexByGroup(identifier: String): Int {
        // An unknown identifier, or a stored config without group_order, gives 0.
        return getConfig().groupOrder?.get(identifier) ?: 0
    }

    fun getRemoteTasks(): List<LarkTask> {
        return getConfig().remoteTaskList ?: emptyList()
    }

    companion object {
        private const val TASK_CONFIG = "task_config"
        private val DEFAULT_INDEX = mapOf(
            "daily" to 1,
            "special" to 2,
            "once" to 3
        )
        private val DEFAULT_CONFIG = TaskConfig(DEFAULT_INDEX, emptyList(), emptyList())
        private var config: TaskConfig? = null

        fun getConfig(): TaskConfig {
            return config ?: loadConfig()
        }

        private fun loadConfig(): TaskConfig {
            // A null read leaves config null, so every later getConfig call reads ConfigStore
            // again until a value is found.
            config = ConfigStore.get<TaskConfig>(TASK_CONFIG, TaskConfig::class.java)
            return config ?: getDefaultConfig()
        }

        fun getDefaultConfig(): TaskConfig {
            return DEFAULT_CONFIG
        }
    }
}
