/*
 * Turns an edited theme image into a stored custom theme. saveCustomTheme writes the bitmap,
 * builds a ThemeModel that points at the written file, adds it through ThemeManager and posts it
 * on the shared CustomThemeModelLiveData. The crop LiveData is a shared object, not owned by this
 * view model, so onCleared resets its value to null and the next editor starts without a leftover
 * crop.
 */
package com.music.v4.gui.viewmodels

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.core.BitmapCropper
import app.core.ThemeManager
import com.music.player.module.base.widget.ThemeLayerView
import com.music.player.module.livedatas.CropImageLiveData
import com.music.player.module.livedatas.CustomThemeModelLiveData
import com.music.v4.gui.model.ThemeModel

class ThemeEditViewModel : ViewModel() {

    val cropImageLiveData = CropImageLiveData

    private fun createThemeModel(uri: Uri, maskAlpha: Int): ThemeModel {
        // The id is built from the current time in milliseconds and also serves as the theme's
        // display name.
        val id = "custom_" + System.currentTimeMillis()
        val name = id
        // Icon and background both point at the same local path of the saved image.
        val imageUrl = uri.path.toString()
        val themeModel = ThemeModel(102, id).apply {
            this.name = name
            this.type = ThemeModel.CUSTOM_TYPE
            this.icon = imageUrl
            this.background = imageUrl
            this.maskAlpha = maskAlpha
        }
        return themeModel
    }

    override fun onCleared() {
        super.onCleared()
        cropImageLiveData.value = null
    }

    fun saveCustomTheme(activity: Activity, customParameters: ThemeLayerView.CustomParameters): Boolean {
        // Nothing is saved when the edited image cannot be written. The caller gets false.
        val imageUri = BitmapCropper.saveBitmap(customParameters.bitmap, activity) ?: return false

        val themeModel = createThemeModel(imageUri, customParameters.alpha)
        // The theme is stored (newest first) before it is posted to observers.
        ThemeManager.prependTheme(themeModel)
        CustomThemeModelLiveData.postValue(themeModel)

        return true
    }


}
