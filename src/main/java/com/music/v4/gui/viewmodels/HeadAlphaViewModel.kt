/*
 * Holds two opacity values as LiveData, both starting at 1f. The setters use postValue, so any
 * thread may call them, and rapid updates may coalesce.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HeadAlphaViewModel : ViewModel() {

    private val alpha = MutableLiveData(1f)
    private val secondaryAlpha = MutableLiveData(1f)

    fun getAlpha() = alpha
    fun getSecondaryAlpha() = secondaryAlpha

    fun setAlpha(value: Float) {
        alpha.postValue(value)
    }

    fun setSecondaryAlpha(value: Float) {
        secondaryAlpha.postValue(value)
    }
}
