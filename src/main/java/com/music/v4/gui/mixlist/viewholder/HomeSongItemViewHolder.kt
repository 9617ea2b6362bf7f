package com.music.v4.gui.mixlist.viewholder

import android.content.Context
import android.view.View

/**
 * A song in a home section's horizontal list (AbsAudioViewHolder type 4, built on the song-row
 * layout it shares with search results): a tap plays the section's songs from this one and opens
 * the player, a long press or the more button offers the song's actions.
 */
open class HomeSongItemViewHolder(context: Context, itemView: View) : AudioViewHolder(context, itemView)
