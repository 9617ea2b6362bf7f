/*
 * Bundles a content type and an input stream with a private isDiskCache flag that this class never
 * reads.
 */
package app.core

import java.io.InputStream

class StreamResponse2(
    private val isDiskCache: Boolean,
    val contentType: String,
    val inputStream: InputStream
)
