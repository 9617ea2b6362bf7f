/*
 * Gives each UTM campaign constant its string key value.
 */
package com.music.player.config

/**
 * UTM 通用投放渠道key
 */
enum class UtmCampaign(val key: String) {
    CHOOSE_PLAYER_VIDEO("choose_player_video"),
    CHOOSE_PLAYER_AUDIO("choose_player_audio"),
    MY_FILES_VIDEO("my_files_video")

}
