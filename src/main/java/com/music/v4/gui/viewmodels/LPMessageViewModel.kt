/*
 * Exposes one user's messages as LiveData built from a repository flow, and forwards message
 * updates back to that repository. The repository is injected during construction, and a factory
 * builds the model for a given user id by reflection.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.core.ComponentProvider2
import com.music.player.app.MusicPlayerApplication
import com.music.player.module.message.data.LPMessage
import com.music.player.module.message.data.LPMessageRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.catch

class LPMessageViewModel(
    userId: String
) : ViewModel() {

    @set:Inject
    lateinit var lpMessageRepository: LPMessageRepository

    /**
     * Must run before the property initialisers below, since messages reads the injected
     * repository while the instance is being constructed.
     */
    init {
        (ComponentProvider2
            .get(MusicPlayerApplication.getContext()) as ViewModelBinder)
            .attachTo(this)
    }

    private val lastMessages = mutableListOf<LPMessage>()
    val messages: LiveData<List<LPMessage>> = lpMessageRepository
        .observeMessages(userId)
        .catch { }
        .asLiveData()
    /**
     * Recomputed on each emitted list: lastMessages is refilled with only the messages marked new
     * and their number is returned, e.g. three messages with one new give 1.
     */
    private val newMessageCount: LiveData<Int> = messages.map {
        val newMessages = it.filter { message -> message.isNew }
        lastMessages.clear()
        lastMessages += newMessages
        lastMessages.size
    }

    fun submitMessage(message: LPMessage) {
        lpMessageRepository.updateMessage(message)
    }

    interface ViewModelBinder {
        fun attachTo(viewModel: LPMessageViewModel)
    }

    companion object {
        fun provideFactory(
            userId: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The requested class needs a public constructor taking a single String,
                    // otherwise getConstructor throws.
                    val constructor = modelClass.getConstructor(String::class.java)
                    val newInstance = constructor.newInstance(userId)
                    return newInstance
                }
            }
        }
    }
}
