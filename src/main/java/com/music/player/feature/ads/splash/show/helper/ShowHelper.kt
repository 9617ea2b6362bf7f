/*
 * Creates and caches splash-ad show managers keyed by ad position and scene. createShowManager
 * returns a registered manager when one exists; otherwise it builds one and attaches a lifecycle
 * observer that adds it to showManagers on ON_START and removes it on ON_DESTROY. canShow reads
 * the same map, so it is true only for a position and scene whose manager has started and not yet
 * been destroyed.
 */
package com.music.player.feature.ads.splash.show.helper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.AdShowFactory
import app.core.LoadedAd
import app.core.PriceQueue
import com.music.player.feature.ads.splash.AdCenter
import com.music.player.feature.ads.splash.show.BaseAdShowManager
import com.music.player.feature.ads.splash.show.ColdAdShowManager
import com.music.player.feature.ads.splash.show.EmptyAdShowManager
import com.music.player.feature.ads.splash.show.HotAdShowManager

class ShowHelper : AdShowFactory {
    /**
     * Keys come from buildKey; entries are written and removed only by the lifecycle callbacks set
     * up in createShowManager.
     */
    private val showManagers: MutableMap<String?, BaseAdShowManager?> = LinkedHashMap()

    /**
     * Every branch, whatever adPos is, takes the ad queue cached under launch_splash and asserts
     * it non-null, so calling this before that ad is cached throws NullPointerException.
     */
    private fun buildShowManager(context: Context, adPos: String, adScene: String): BaseAdShowManager {
        return when {
            "launch_splash" == adPos -> {
                // Only launch_splash chooses by scene: cold_start and hot_start get their own
                // managers, and any other scene gets an EmptyAdShowManager.
                when {
                    adScene == "cold_start" -> ColdAdShowManager(
                        AdCenter.getCachedAd<PriceQueue<LoadedAd>>("launch_splash")!!,
                        context,
                        adPos,
                        adScene
                    )
                    adScene == "hot_start" -> HotAdShowManager(
                        AdCenter.getCachedAd<PriceQueue<LoadedAd>>("launch_splash")!!, context, adPos, adScene
                    )
                    else -> EmptyAdShowManager(
                        AdCenter.getCachedAd<PriceQueue<LoadedAd>>("launch_splash")!!, context, adPos, adScene
                    )
                }
            }
            else -> EmptyAdShowManager(
                AdCenter.getCachedAd<PriceQueue<LoadedAd>>("launch_splash")!!,
                context,
                adPos,
                adScene
            )
        }
    }

    override fun createShowManager(context: Context, adPos: String, adScene: String): BaseAdShowManager {
        return if (showManagers[buildKey(adPos, adScene)] != null) {
            showManagers[buildKey(adPos, adScene)]!!
        } else {
            // A new manager is not stored until ON_START, so a second call before it starts builds
            // another instance.
            val manager = buildShowManager(context, adPos, adScene)
            manager.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStarted() {
                    showManagers[buildKey(adPos, adScene)] =
                        manager
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    // Detaches this observer, then clears the map entry so canShow turns false for
                    // this key.
                    manager.lifecycle.removeObserver(this)
                    showManagers.remove(buildKey(adPos, adScene))
                }
            })
            manager
        }
    }

    private fun buildKey(adPos: String, adScene: String): String {
        // For example, launch_splash and cold_start give launch_splash_cold_start.
        return "${adPos}_$adScene"
    }

    override fun canShow(adPos: String, adScene: String): Boolean {
        return showManagers[buildKey(adPos, adScene)] != null
    }
}
