/*
 * Exposes one user's task list as LiveData. The factory builds the view model with a user id, and
 * init injects the repository from the application component before it turns the repository's task
 * flow into LiveData. Flow errors are swallowed by the empty catch, so observers keep the last
 * list they got.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.core.ComponentProvider2
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.coin.data.TaskRepository
import com.music.v4.gui.model.LarkTask
import kotlinx.coroutines.flow.catch
import javax.inject.Inject

class TaskViewModel(private val userId: String) : ViewModel() {

    interface TaskViewModelInjector {
        fun inject(viewModel: TaskViewModel)
    }

    @set:Inject
    lateinit var taskRepository: TaskRepository
    val tasks: LiveData<List<LarkTask>>

    companion object {
        fun provideFactory(userId: String) = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Reflection needs the requested class to have a public constructor taking a
                // single String, which this class's primary constructor provides.
                return modelClass.getConstructor(String::class.java)
                    .newInstance(userId)
            }
        }
    }

    init {
        (ComponentProvider2.get(MusicPlayerApplication.getContext()) as TaskViewModelInjector).inject(this)

        // Injection above must finish first, because reading the lateinit repository before it is
        // set throws.
        tasks = taskRepository.observeTasks(userId)
            .catch { }
            .asLiveData()
    }

}
