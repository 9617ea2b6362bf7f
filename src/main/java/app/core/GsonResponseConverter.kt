/*
 * Turns a Retrofit response body into T by reading its character stream with the given Gson
 * TypeAdapter, then casting the result to T without a check.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import okhttp3.ResponseBody
import retrofit2.Converter

@Suppress("UNCHECKED_CAST")
class GsonResponseConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<out Any>
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        val jsonReader: JsonReader = gson.newJsonReader(value.charStream())
        // use closes the body once reading ends or throws, which also ends the stream the reader
        // was built on.
        return value.use {
            adapter.read(jsonReader) as T
        }
    }
}
