/*
 * Dispatcher callback interface: only onTaskDispatched must be implemented; submitTasks and
 * attachDispatcher default to no-ops.
 */
package app.core

import com.music.player.drive.data.Task
import com.music.player.drive.server.Dispatcher

interface TaskDispatchListener {
        fun onTaskDispatched(dispatcher: Dispatcher, task: Task)

        fun submitTasks(tasks: List<Task>) {}

        fun attachDispatcher(dispatcher: Dispatcher) {}
    }
