/*
 * Bridge handler base that keeps the Activity it was created with and declares no handler methods
 * of its own.
 */
package com.music.player.feature.web.handler

import android.app.Activity
import androidx.annotation.Keep
import com.dradaza.hybrid.handler.base.BaseHandler

@Keep
open class AdHandler(val activity: Activity) : BaseHandler()
