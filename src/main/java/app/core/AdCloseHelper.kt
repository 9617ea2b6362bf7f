package app.core

import com.music.player.ads.config.AdConfigManager

/**
 * In-memory close records keyed by "adPos#adIndex". Nothing is persisted, so a new process starts
 * with no closed slots.
 */
object AdCloseHelper {
    private val closeTimes = hashMapOf<String, Long>()

    /**
     * 判断广告位是否关闭：若该广告位及索引有关闭记录，且当前时间仍在配置的关闭时长之内，则视为关闭。
     */
    fun isAdPosClosed(adPos: String, adIndex: Int): Boolean {
        val key = "$adPos#$adIndex"
        val closedTime = closeTimes[key]
        val tag = "AdCloseHelper"
        AdLogger.d(tag, "isAdPosClosed adPos: $adPos adIndex: $adIndex closeTime: $closedTime")
        if (closedTime == null) return false
        val conf = AdConfigManager.getInstance().getAdConfigByAdPos(adPos)
        val currentTime = System.currentTimeMillis()
        // With no config, the interval is 0, so a recorded close never counts as closed. Closed at
        // 10000 with 30 seconds means closed until 40000, exclusive.
        val interval = (conf?.closeDurationSeconds ?: 0) * 1000
        val endTime = closedTime + interval
        AdLogger.d(tag, "isAdPosClosed currentTime: $currentTime endTime: $endTime closeDuration: ${conf?.closeDurationSeconds}")
        return currentTime < endTime
    }

    /**
    Records the close time when an ad slot is closed, used for determining the ad slot close state in isAdPosClosed. Constructs a unique key by concatenating `adPos` and `adIndex`, stores the current time into the closeTimes dictionary, indicating that the ad at the specified slot and index has been closed.
    在广告位被关闭时负责记录关闭时间，后续isAdPosClosed方法对广告位关闭状态进行判定。它通过拼接adPos和adIndex构建唯一key，然后将当前系统时间存入closeTimes字典，标记该广告位的对应索引广告已关闭。
     */
    fun recordClose(adPos: String, adIndex: Int) {
        val key = "$adPos#$adIndex"
        // Overwrites any earlier record, so the close window restarts from the latest close.
        closeTimes[key] = System.currentTimeMillis()
    }
}
