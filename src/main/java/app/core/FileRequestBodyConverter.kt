/*
 * Turns a Retrofit parameter into an OkHttp upload body. A Uri is streamed through the app-wide
 * content resolver, and a String path or a File is sent as a file body. Both kinds of body share
 * the one binary media type held in the companion.
 */
package app.core

import android.content.ContentResolver
import android.net.Uri
import app.core.AppContext.getAppContext
import java.io.File
import java.io.IOException
import okhttp3.MediaType as MediaType2
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import retrofit2.Converter

internal class FileRequestBodyConverter<T> : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val file: File
        // Any other type, null included, fails with an IOException.
        when (value) {
            is Uri -> {
                // The Uri is not turned into a File; its bytes are read only when the body is
                // written, so Uris without a file path still work.
                return UriRequestBody(
                    mediaType,
                    getAppContext().contentResolver,
                    value
                )
            }

            is String -> file = File(value)
            is File -> file = value
            else -> throw IOException("Can not convert file")
        }
        return RequestBody.create(mediaType, file)
    }

    companion object {

        private val mediaType = MediaType2.parse("application/binary")
    }
}

/** Streams the content behind a Uri (length unknown). */
private class UriRequestBody(
    private val type: MediaType2?,
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {
    override fun contentType(): MediaType2? = type

    override fun writeTo(sink: BufferedSink) {
        // A new stream is opened on every write, so OkHttp can write the body again. A null stream
        // from the resolver becomes an IOException.
        val input = resolver.openInputStream(uri) ?: throw IOException("Can not open " + uri)
        Okio.source(input).use { sink.writeAll(it) }
    }
}
