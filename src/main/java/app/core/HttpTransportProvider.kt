package app.core

import com.google.api.client.http.HttpTransport
import com.google.api.client.http.javanet.NetHttpTransport

/** The one HTTP transport the Drive client shares for all its requests (it is thread-safe). */
object HttpTransportProvider {
    private val shared: HttpTransport by lazy { NetHttpTransport() }

    @JvmStatic
    fun getTransport(): HttpTransport = shared
}
