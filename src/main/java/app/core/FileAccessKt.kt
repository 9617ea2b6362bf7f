/*
 * Opens files as random-access sources. Files that isPrivateFile accepts get a header-skipping
 * source, and other files get a plain file source. The String overloads wrap the path in a File
 * first.
 */
package app.core

import com.dradaza.spf.core.PrivateFileIOException
import java.io.File
import java.io.IOException

/**
 * The concrete source type depends only on isPrivateFile, so callers should rely on the
 * RandomAccessSource interface alone.
 */
@Throws(IOException::class)
fun File.openSource(): RandomAccessSource {
    return if (isPrivateFile(this))
        openSkippingHeader()
    else
        FileDataSource(this)
}

@Throws(IOException::class)
fun String.openSource(): RandomAccessSource {
    return File(this).openSource()
}

@Throws(PrivateFileIOException::class, IOException::class)
fun File.openSkippingHeader(): TouchCallback {
    return HeaderSkippingFileSource(this)
}

@Throws(IOException::class)
fun String.openSkippingHeader(): TouchCallback {
    return File(this).openSkippingHeader()
}

/**
 * Returns a new DefaultCacheManager on each call, with nothing shared between callers.
 */
fun createBuffer(): CacheManager {
    return DefaultCacheManager()
}
