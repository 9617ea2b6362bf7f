package app.core

import androidx.recyclerview.widget.DiffUtil

/** Album/artist rows loaded in the background with their diff against the rows shown (null: no diff, rebind all). */
class ListDiffResult(val list: List<AlbumArtistData>, val diffResult: DiffUtil.DiffResult?)
