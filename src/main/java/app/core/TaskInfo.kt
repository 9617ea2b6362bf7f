package app.core

import com.music.player.drive.data.Task

/**
 * 带标题的任务信息
 *
 * @property title 任务标题
 * @property task [Task] 实例
 */
data class TaskInfo(val title: String, val task: Task)
