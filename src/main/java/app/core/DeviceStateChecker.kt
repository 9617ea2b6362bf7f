package app.core

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.music.player.ads.base.protocol.AdException

/**
 * Launch-ad precondition on the device's state: no splash ad while the screen is off or the
 * device is locked, since nobody would see it.
 */
class DeviceStateChecker : JobLauncher {
    override fun launch(context: Context, config: SplashAdConfig2, onError: SuccessCallback<Throwable>): ActiveJob? {
        try {
            val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (power != null && !power.isInteractive) {
                throw AdException("screen is off")
            }
            val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguard != null && keyguard.isKeyguardLocked) {
                throw AdException("device is locked")
            }
        } catch (e: AdException) {
            onError(e)
        }
        return null
    }
}
