/*
 * Holds a ThemeModel as a single app-wide LiveData for sharing a custom theme.
 */
package com.music.player.module.livedatas

import androidx.lifecycle.MutableLiveData
import com.music.v4.gui.model.ThemeModel

object CustomThemeModelLiveData : MutableLiveData<ThemeModel>() {
}
