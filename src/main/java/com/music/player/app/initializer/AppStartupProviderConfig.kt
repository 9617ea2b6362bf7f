/*
 * Supplies the startup framework's settings: logging off, a 12-second await timeout, statistics
 * disabled, and a report listener that logs the cost times under the StartupTrack tag.
 */
package com.music.player.app.initializer

import app.core.AppLog
import app.core.BatchListener
import app.core.ConfigProvider5
import app.core.CostTimesModel
import app.core.StartupConfig
import com.rousetime.android_startup.model.LoggerLevel

class AppStartupProviderConfig : ConfigProvider5 {

    override fun getConfig(): StartupConfig {

        return StartupConfig.Builder()
            // 日志输出级别
            .setLoggerLevel(LoggerLevel.NONE)
            // 设置 await 等待超时时间 (ms)
            .setAwaitTimeout(12000)
            // 是否开启统计信息出口
            .setOpenStatistic(false)
            // 设置统计信息回调监听 report 接口
            .setListener(object : BatchListener {
                // Writes the main-thread total and every task's cost model in one debug line.
                override fun onReport(totalMainThreadCostTime: Long, costTimesModels: MutableList<CostTimesModel>) {
                    AppLog.logDebug("StartupTrack","totalMainThreadCostTime: $totalMainThreadCostTime, costTimesModels: $costTimesModels")
                }
            })
            .build()
    }
}
