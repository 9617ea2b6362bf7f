/*
 * Value object pairing a configuration string with whether it was read from local storage,
 * compared by both fields so equal results match.
 */
package com.music.v4.manager.active.config

internal class ActiveConfigResult
/**
 * @param fromCache       是否来自缓存
 * @param activeConfigStr 配置内容
 */(
    val fromCache: Boolean,
    val activeConfigStr: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val that = other as? ActiveConfigResult ?: return false
        return fromCache == that.fromCache && activeConfigStr == that.activeConfigStr
    }

    override fun hashCode(): Int {
        var result = if (fromCache) 1 else 0
        result = 31 * result + if (activeConfigStr != null) activeConfigStr.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // A null string prints as empty, so a cached result with no text renders as "true,".
        return this.fromCache.toString() + ',' + if (this.activeConfigStr != null) this.activeConfigStr else ""
    }
}
