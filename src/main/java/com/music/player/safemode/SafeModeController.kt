/*
 * Guards app startup against repeated crashes, keeping its state across launches in
 * SafeModeSpUtils. In the target process, each launch reads the previous launch's result and crash
 * count, then marks the current launch as pending. The current launch is later resolved to 2 after
 * a configured delay, or to 1 if the app goes to the background or the home receiver fires first.
 * When the count reaches configured thresholds, it reports and may run a fix once; the next launch
 * records the fix outcome and stops checking. initialize must run before the context or
 * reportManager getters are used.
 */
package com.music.player.safemode

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.core.CrashlyticsChecker
import app.core.CrashReporter
import app.core.DeviceCapability
import app.core.DeviceInfo2
import app.core.DispatcherSet
import app.core.ProcessHelper
import app.core.RecentTaskChecker
import app.core.SafeModeInitConfig
import app.core.SafeModeReporter
import app.core.appScope
import app.core.isMonitoredProcess
import app.core.isTargetProcess
import com.music.player.safemode.data.SafeModeFirebaseConfig
import com.music.player.safemode.receiver.SafeModeBroadReceiver
import com.music.player.safemode.utils.ProcessExitReasonHelper
import com.music.player.safemode.utils.SafeModeFixHelper
import com.music.player.safemode.utils.SafeModeLifecycleHelper
import com.music.player.safemode.utils.SafeModeSpUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SafeModeController private constructor() {

    /**
     * Both lateinit fields are set only in initialize; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    private lateinit var saReportManager: SafeModeReporter

    val context: Context
        get() = mContext

    val reportManager: SafeModeReporter
        get() = saReportManager

    private var safeModeConfig: SafeModeInitConfig? = null

    private val mConfig by lazy { SafeModeFirebaseConfig.getConfig() }

    // 是否已经标记本次启动结果
    private var isResultMarked = false

    private val mLifecycleHelper by lazy { SafeModeLifecycleHelper() }

    /**
     * Resolves the launch as 1 (left the foreground) and reports "home", but only if no result has
     * been marked yet.
     */
    private val mHomeReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!isResultMarked) {
                    markStartupResult(1)
                    saReportManager.reportExit("home")
                }
            }
        }
    }

    fun initialize(context: Application, safeModeConfig: SafeModeInitConfig) {
        mContext = context
        this.safeModeConfig = safeModeConfig

        val processName = ProcessHelper.getProcessName(context)
        val isMainProcess = safeModeConfig.isTargetProcess(processName)
        saReportManager = SafeModeReporter(safeModeConfig, isMainProcess)

        with(SafeModeSpUtils) {
            val needSaveCrashLog = getNeedSaveCrashFlag()
            if (isMainProcess || safeModeConfig.isMonitoredProcess(processName) || needSaveCrashLog) {
                CrashReporter.init(context)
                saReportManager.reportInit()
            }
            if (needSaveCrashLog) {
                // Stores the crash status that checkSafeMode later compares to 1, then clears the
                // flag so the status is recorded only once.
                setPreviousStartCrash(CrashlyticsChecker.status())
                setNeedSaveCrashFlag(false)
            }
        }
        if (isMainProcess) {
            initForProcess(processName)
        }
    }

    /**
     * 执行修复
     */
    private fun doFixCrash() {
        runBlocking {
            withContext(coroutineContext) { SafeModeFixHelper.fixCrash(this) }
            with(SafeModeSpUtils) {
                setCrashFixEvent(1)
                setLastSafeModeStatus(1)
            }
        }
    }


    /**
     * 检测是否经常会出现崩溃，崩溃过多时执行修复
     *
     * @return true 时继续监测本次启动
     */
    private fun checkSafeMode(): Boolean {
        // Last-result codes: 0 = pending, 1 = left the foreground, 2 = completed, 3 = checked but
        // not yet pending. A last status of 2 means a fix was already evaluated, so checking stays
        // off until reset() runs on a version change.
        with(SafeModeSpUtils) {
            val lastSafeModeStatus = getLastSafeModeStatus()
            if (lastSafeModeStatus == 2) {
                return false
            }
            val lastStartResult = getLastStartupResult()
            // 3 means the previous launch never reached the RecentTaskChecker callback, so the
            // count was not raised and nothing is undone.
            if (lastStartResult == 3) {
                return true
            }

            setLastStartupResult(3)

            if (lastStartResult == 1) {
                // 上次启动期间切到了后台，不计入崩溃次数
                setCrashStartCount(getCrashStartCount() - 1)
                return true
            }
            if (lastStartResult == 0) {
                // 上次启动结果未知
                if (DeviceCapability.supportsExitInfo()) {
                    val processName = ProcessHelper.getProcessName(context)
                    val exitResult = ProcessExitReasonHelper.queryExitResult(context, processName)
                    exitResult.info?.let {
                        saReportManager.reportUnknownExit(it)
                    }
                }

                // The outcome was unknown, but no crash was recorded for that launch, so the
                // increment is undone.
                if (getPreviousStartCrash() != 1) {
                    setCrashStartCount(getCrashStartCount() - 1)
                    saReportManager.reportExit("unknown_with_no_crash")
                    return true
                }
            }

            if (lastSafeModeStatus == 1) {
                // 上次已执行修复：记录修复结果并上报
                setCrashFixEvent(if (lastStartResult == 2) 2 else 3)
                setLastSafeModeStatus(2)
                sendReport(lastStartResult)
                return false
            }

            //因为有新的正常启动行为，所以这里要清0
            if (lastStartResult == 2) {
                setCrashStartCount(0)
            }

            // The count covers earlier launches only, because this launch is counted later.
            // Example with report threshold 2 and fix threshold 3: a count of 1 does nothing, 2
            // only reports, and 3 fixes (if enabled) and then reports.
            val crashCount = getCrashStartCount()
            if (crashCount < mConfig.needReportByReportProcessCount) {
                return true
            }

            if (crashCount >= mConfig.continuousCrashCount && mConfig.enableCrashFix) {
                doFixCrash()
            }
            sendReport(lastStartResult)
            return true
        }
    }

    private fun initForProcess(processName: String) {
        with(SafeModeSpUtils) {
            val saveSignVersion = getLastAppVersionCode()
            val curVersion = DeviceInfo2.getVersionCode(context)
            // A new version code wipes all stored safe-mode state, so crashes from an older build
            // are not counted.
            if (saveSignVersion != curVersion) {
                reset()
                setLastAppVersionCode(curVersion)
            }
            if (checkSafeMode()) {
                val exitReason = ProcessExitReasonHelper.getExitReason(context, processName)
                val exitInfoText = ProcessExitReasonHelper.getExitInfoText(context, processName)
                saReportManager.reportAppStart(false, exitReason, exitInfoText)
                // The count goes up only if RecentTaskChecker invokes this block, and it includes
                // this launch before it is known to survive.
                RecentTaskChecker.checkRecentTask(context) {
                    val crashCount: Int = getCrashStartCount() + 1
                    setCrashStartCount(crashCount)
                    setLastStartupResult(0)
                    beginToGetAppStartupResult(crashCount)
                }

                // 重置崩溃标记，下次启动时记录崩溃情况
                setPreviousStartCrash(0)
                setNeedSaveCrashFlag(true)
            }
        }
    }

    /**
     * 标记本次启动结果：1 启动期间离开前台，2 启动正常完成
     */
    private fun markStartupResult(status: Int) {
        // Only the first of the timer, background or home signal sets the result; later calls
        // return here.
        if (isResultMarked) {
            return
        }
        isResultMarked = true
        SafeModeSpUtils.setLastStartupResult(status)
        // Listeners are removed asynchronously. IllegalArgumentException is caught because
        // unregisterReceiver throws it for a receiver that is not registered.
        appScope().launch {
            mLifecycleHelper.unregister(context)
            try {
                context.unregisterReceiver(mHomeReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }


    // 开始监测本次启动结果
    private fun beginToGetAppStartupResult(flag: Int) {
        context.registerReceiver(
            mHomeReceiver,
            IntentFilter().apply { addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS) }
        )
        // If no earlier signal arrives, the launch counts as completed after resetFlagDelay
        // milliseconds.
        appScope().launch(context = DispatcherSet.get().io) {
            delay(timeMillis = mConfig.resetFlagDelay)
            markStartupResult(status = 2)
        }
        mLifecycleHelper.register(context) { isBackground, hasAnyActivity ->
            if (isBackground && !isResultMarked) {
                markStartupResult(1)
                saReportManager.reportExit("background")
            }
        }
    }

    // 上报防护网相关的统计
    private fun sendReport(fixCrashMode: Int) {
        // arg3 carries the previous launch's result code. The same map goes both to the reporter
        // and, via an explicit broadcast, to SafeModeBroadReceiver.
        val sendMap = linkedMapOf<String, Any>(
            "arg3" to fixCrashMode
        )
        saReportManager.reportEvent(sendMap)
        val intent = Intent("com.music.player.safemode.report").apply {
            component = ComponentName(context, SafeModeBroadReceiver::class.java)
            putExtra("params", sendMap)
        }
        context.sendBroadcast(intent)
    }



    /**
     * Checks isMonitoredProcess for the current process. It returns false before initialize, and
     * context is read only after the config is known to be set.
     */
    fun isMainProcess(): Boolean = safeModeConfig?.let { config ->
        val processName = ProcessHelper.getProcessName(context)
        config.isMonitoredProcess(processName)
    } ?: false

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every thread gets the same instance.
         */
        private val instance: Lazy<SafeModeController> = lazy { SafeModeController() }

        fun getInstance(): SafeModeController {
            return instance.value
        }
    }
}
