package app.core

import android.os.Build

/** Tells vendor ROMs with their own overlay-permission handling apart from stock Android. */
object RomUtils {
    private val customRomMakers = setOf("xiaomi", "huawei", "honor", "oppo", "vivo", "meizu", "realme")

    val isCustomRom: Boolean
        get() = Build.MANUFACTURER.lowercase() in customRomMakers
}
