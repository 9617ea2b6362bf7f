package com.music.player.feature.lyrics.feedback

/** What a song feedback reports; FeedbackInfo.errorType holds the name. */
enum class FeedbackErrorType {
    SONG_INFORMATION_ERROR,
    SONG_AUDIO_ERROR
}
