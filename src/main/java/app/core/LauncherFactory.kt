/*
 * Chooses an IntentResolver for a destination class. A null or unrelated class gets
 * DefaultLauncher, a Fragment subclass gets ContainerIntentFactory, and an IntentResolver
 * implementation gets a new instance built by reflection.
 */
package app.core

import androidx.fragment.app.Fragment
import com.music.player.app.scheme.exception.SchemeNotFoundException

class LauncherFactory {
    companion object {

        /**
         * 创建launcher
         * @param clazz 目的代码类
         */
        @Throws(SchemeNotFoundException::class)
        fun create(clazz: Class<*>?): IntentResolver? {
            return if (clazz == null) {
                DefaultLauncher()
            } else {
                // Fragment is checked first, so a class that is both a Fragment and an
                // IntentResolver gets the container factory.
                if (Fragment::class.java.isAssignableFrom(clazz)) {
                    ContainerIntentFactory()
                } else if (IntentResolver::class.java.isAssignableFrom(clazz)) {
                    var ip: IntentResolver? = null
                    // Uses the no-argument constructor, even a private one. If that constructor is
                    // missing or construction throws, the exception is swallowed and null is
                    // returned.
                    try {
                        val constructor = clazz.getDeclaredConstructor()
                        constructor.isAccessible = true
                        ip = constructor.newInstance() as IntentResolver
                    } catch (e: Exception) {
                    }
                    ip
                } else {
                    DefaultLauncher()
                }
            }
        }
    }
}
