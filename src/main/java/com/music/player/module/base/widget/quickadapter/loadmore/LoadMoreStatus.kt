/*
 * Names the four states a load-more footer can report; the constants carry no data.
 */
package com.music.player.module.base.widget.quickadapter.loadmore

enum class LoadMoreStatus {
    Complete,
    Loading,
    Fail,
    End,
}
