package app.core

import android.app.Application

/**
 * Registers the splash ad policy and the player guide with the manager registry.
 */
class AppInitializer: ApplicationCallback {

    /**
     * Registers the splash ad policy first, then the player guide, on each call.
     */
    override fun onCreate(application: Application) {
        ManagerRegistry.register(SplashAdPolicy())
        ManagerRegistry.register(PlayerGuideAdapter())
    }
}
