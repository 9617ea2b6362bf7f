// Stand-in for android-startup (com.rousetime.android_startup), not served on Maven Central: runs the startups in
// dependency order, each on the thread it asks for, and lets the main thread await those it must wait for.
package com.rousetime.android_startup

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.core.CostTimesModel
import app.core.StartupConfig
import com.rousetime.android_startup.model.LoggerLevel
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Each create result is discarded once run returns, unlike android-startup, which keeps every
 * startup's result so the app can look it up after startup has finished.
 */
class StartupManager(
    private val context: Context,
    private val startups: List<AndroidStartup<*>>,
    private val config: StartupConfig?
) {
    private val done = ConcurrentHashMap<Class<*>, CountDownLatch>()
    private val costs = Collections.synchronizedList(mutableListOf<CostTimesModel>())
    private val mustWait = startups.filter { !it.callCreateOnMainThread() && it.waitOnMainThread() }
    private val awaitLatch = CountDownLatch(mustWait.size)
    private var mainThreadCost = 0L

    /** Startups in an order where each comes after those it depends on; a cycle is an error. */
    private fun sorted(): List<AndroidStartup<*>> {
        val byClass = startups.associateBy { it.javaClass as Class<*> }
        val result = mutableListOf<AndroidStartup<*>>()
        val state = HashMap<Class<*>, Int>()
        fun visit(startup: AndroidStartup<*>) {
            when (state[startup.javaClass]) {
                2 -> return
                1 -> throw IllegalStateException("startup dependency cycle at ${startup.javaClass.name}")
            }
            state[startup.javaClass] = 1
            startup.dependencies()?.forEach { dep ->
                visit(byClass[dep] ?: throw IllegalStateException("${dep.name} is not registered"))
            }
            state[startup.javaClass] = 2
            result += startup
        }
        startups.forEach { visit(it) }
        return result
    }

    fun start(): StartupManager {
        check(Looper.myLooper() == Looper.getMainLooper()) { "start() must be called on the main thread" }
        val order = sorted()
        order.forEach { done[it.javaClass] = CountDownLatch(1) }
        val executor = Executors.newCachedThreadPool()
        val begin = SystemClock.elapsedRealtime()
        for (startup in order) {
            if (startup.callCreateOnMainThread()) {
                run(startup)
            } else {
                executor.execute { run(startup) }
            }
        }
        executor.shutdown()
        mainThreadCost = SystemClock.elapsedRealtime() - begin
        return this
    }

    private fun run(startup: AndroidStartup<*>) {
        startup.dependencies()?.forEach { done[it]?.await() }
        val model = CostTimesModel(startup.javaClass.simpleName, startup.callCreateOnMainThread(),
            startup.waitOnMainThread(), SystemClock.elapsedRealtime())
        try {
            startup.create(context)
        } catch (e: Exception) {
            if (config?.loggerLevel != LoggerLevel.NONE) Log.e(TAG, "${startup.javaClass.name} failed", e)
        } finally {
            model.endTime = SystemClock.elapsedRealtime()
            costs += model
            if (config?.loggerLevel == LoggerLevel.DEBUG) Log.d(TAG, model.toString())
            done[startup.javaClass]?.countDown()
            if (startup in mustWait) awaitLatch.countDown()
            if (costs.size == startups.size && config?.openStatistic == true) {
                config.listener?.onReport(mainThreadCost, ArrayList(costs))
            }
        }
    }

    /** Blocks until the startups that the main thread waits for are done, at most the configured timeout. */
    fun await() {
        val timeout = config?.awaitTimeout ?: 10000L
        if (!awaitLatch.await(timeout, TimeUnit.MILLISECONDS) && config?.loggerLevel != LoggerLevel.NONE) {
            Log.e(TAG, "startups still running after $timeout ms")
        }
    }

    private companion object {
        const val TAG = "StartupManager"
    }
}
