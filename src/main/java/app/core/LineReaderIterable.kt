/*
 * Presents a BufferedReader's lines as a lazy Sequence. hasNext reads at most one line ahead and
 * caches it; next hands that line out and clears the cache.
 */
package app.core

import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * Each iterator() call builds a new iterator over the same reader, so a second pass continues
 * where the first stopped.
 */
internal class LineReaderIterable(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            private var nextLine: String? = null
            /**
             * Once readLine returns null, done stops any further reads, so the reader is not
             * touched again after end of stream.
             */
            private var done = false

            override fun hasNext(): Boolean {
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        done = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                // next calls hasNext itself, so it works without a prior hasNext. Past the end it
                // throws NoSuchElementException.
                if (!hasNext()) throw NoSuchElementException()

                val result = nextLine!!
                nextLine = null
                return result
            }
        }
    }
}
