/*
 * Injects a TaskRepository into a TaskViewModel through its setter and does nothing else.
 */
package app.core;

import com.music.player.module.coin.data.TaskRepository;
import com.music.v4.gui.viewmodels.TaskViewModel;

public final class TaskBinder {
    public static void bind(TaskViewModel taskViewModel, TaskRepository taskRepository) {
        taskViewModel.setTaskRepository(taskRepository);
    }
}
