/*
 * Retrofit converter factory that decodes response bodies with a Gson adapter for the requested
 * type. Every request body goes through FileRequestBodyConverter whatever its type. Instances come
 * only from create, which falls back to a default Gson when none is given.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Objects
import kotlin.jvm.JvmOverloads
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverters private constructor(private val gson: Gson?) : Converter.Factory() {

    init {
        // A null gson fails here at construction, which is what lets the later !! uses assume it
        // is set.
        Objects.requireNonNull(gson, "gson == null")
    }

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *> {
        // A null type throws here before any adapter is looked up.
        val adapter = gson!!.getAdapter(TypeToken.get(type!!))
        return GsonResponseConverter<Any?>(gson, adapter)
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>?,
        methodAnnotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody> {
        return FileRequestBodyConverter<Any?>()
    }

    companion object Factory {
        /**
         * Also gives Java callers a no-argument create() that uses a default Gson.
         */
        @JvmOverloads
        fun create(gson: Gson = Gson()): GsonConverters {
            return GsonConverters(gson)
        }
    }
}
