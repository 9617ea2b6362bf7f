/*
 * Lifecycle states an ad load can be in, from waiting through its terminal outcomes.
 */
package com.music.player.ads.mediation

//定义加载状态
enum class LoadState {
    Wait,PriorShowLoading,NonPriorShowLoading,
    Success,Error,Timeout,Cancel
}
