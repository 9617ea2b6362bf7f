package com.brarofen.udid

import android.content.Context
import app.core.UdidProvider

/**
 * The device id, as app.core.UdidProvider works it out (cached after the first fetch); empty when
 * there is no context. Throws IllegalStateException when no source gives an id.
 */
object UDIDUtil {

    @JvmStatic
    fun getUdid(context: Context?): String = context?.let { UdidProvider.getUdid(it) }.orEmpty()

    @JvmStatic
    fun getUDID(context: Context?): String = getUdid(context)
}
