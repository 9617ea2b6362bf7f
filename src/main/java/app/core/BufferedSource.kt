package app.core

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

/**
 * A source that keeps a buffer internally so that callers can do small reads
 * without a performance penalty. It also allows clients to read ahead, buffering
 * as much as necessary before consuming input.
 */
typealias BufferedSource = okio.BufferedSource
