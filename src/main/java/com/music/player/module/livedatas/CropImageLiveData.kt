/*
 * Holds a cropped Bitmap as a single app-wide LiveData that any observer can share.
 */
package com.music.player.module.livedatas

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

object CropImageLiveData : MutableLiveData<Bitmap>(){
}
