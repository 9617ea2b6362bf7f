package app.core

import com.music.player.config.TaskConfig
import com.music.v4.gui.model.LarkTask

/**
 * One group of coin tasks on the task page: its tasks in order, the coins the whole group gives,
 * and the group's texts from the task config. Groups sort by the config's group order.
 */
data class TaskGroup(
    val identifier: String,
    val tasks: List<LarkTask>,
    val rewardCoins: Int,
    val groupInfo: TaskConfig.GroupInfo,
) : DiffCallback<TaskGroup> {

    val index: Int get() = TaskConfig.getConfig().getIndexByGroup(identifier)

    override fun areItemsTheSame(item: TaskGroup): Boolean = identifier == item.identifier

    override fun areContentsTheSame(item: TaskGroup): Boolean = this == item
}
