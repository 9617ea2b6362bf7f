/*
 * Holds an integer index that only setIndex can change.
 */
package com.music.v4.gui.viewmodels

import androidx.lifecycle.ViewModel

class PlayerBaseViewModel : ViewModel() {
    var index: Int = 0
        private set

    fun setIndex(index: Int) {
        this.index = index
    }
}
