@file:JvmName("ArtistJsonKt")

package app.core

import com.music.player.data.Artists

/** The artists as the JSON array stored in artist_list_json (read back by MediaWrapperUtils.parseArtists); null for none. */
fun toJson(artists: List<Artists>?): String? =
    if (artists.isNullOrEmpty()) null else GsonHolder.getGson().toJson(artists)
