package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View

/**
 * A song of the downloaded-songs playlist (AbsAudioViewHolder type 8, on its own row layout): plays
 * the downloaded list from this song; the download controls of AbsAudioViewHolder show its state.
 */
open class DownloadSongsViewHolder(context: Context, itemView: View) : AudioViewHolder(context, itemView)
