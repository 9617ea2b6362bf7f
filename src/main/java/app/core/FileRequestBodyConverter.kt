package app.core

import android.net.Uri
import java.io.File
import java.io.IOException
import retrofit2.Converter

internal class FileRequestBodyConverter<T> : Converter<T, RequestBody> {

    /**
     * A Uri is read through the app's content resolver, a String is taken as a file path, and any
     * other type throws IOException. All bodies use application/binary.
     */
    override fun convert(value: T): RequestBody {
        val file: File
        when (value) {
            is Uri -> {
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
