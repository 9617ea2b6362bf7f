package app.core

import android.os.Build

/** A phone by maker and model, to single out devices that misbehave (see PresentationSettingsGui). */
data class DeviceModel(val manufacturer: String, val model: String) {
    companion object {
        val currentDevice: DeviceModel
            get() = DeviceModel(Build.MANUFACTURER, Build.MODEL)
    }
}
