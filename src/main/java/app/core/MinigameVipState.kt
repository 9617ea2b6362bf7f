/*
 * Holds a process-wide mutable VIP flag and a package-name set.
 */
package app.core

object MinigameVipState {

    var vip: Boolean = false

    private val vipPackageNames = setOf("popstone2.apps.minigame.vip")
}
