package app.core

/** The number of rows the songs list held when it was last shown. */
class SongListCounter {
    companion object {
        @Volatile
        var count: Int = 0
            private set

        fun update(count: Int) {
            this.count = count
        }
    }
}
