package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** The scope of work that lives as long as the process; one failing job does not cancel the others. */
fun appScope(): CoroutineScope = applicationScope

/** The app's shared Gson. */
fun getGson(): com.google.gson.Gson = GsonHolder.getGson()

/** The shared Gson, as the Kotlin callers name it. */
val gson: com.google.gson.Gson
    @JvmName("sharedGson") get() = getGson()

/** Parses this JSON text as T with the shared Gson; null for null, empty or malformed text. */
inline fun <reified T> String?.fromJson(): T? {
    if (this.isNullOrEmpty()) return null
    return try {
        gson.fromJson<T>(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)
    } catch (e: com.google.gson.JsonParseException) {
        null
    }
}
