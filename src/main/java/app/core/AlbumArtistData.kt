package app.core

/** An album's or artist's songs under its title (DiffItem), by the name the album and artist lists use. */
typealias AlbumArtistData = DiffItem
