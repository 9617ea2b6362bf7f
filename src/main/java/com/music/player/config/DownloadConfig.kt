/*
 * Reads download timeouts from the config store and installs an OkDownload singleton whose OkHttp
 * connections use them. The data class is only the Gson shape of the stored entry. init falls back
 * to 30-second timeouts when there is no entry, and it reports any exception instead of throwing
 * it.
 */
package com.music.player.config

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import app.core.AppLog
import app.core.ConfigStore
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.liulishuo.okdownload.OkDownload
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Each timeout is in milliseconds, because init passes it with TimeUnit.MILLISECONDS.
 */
@Keep
data class DownloadConfig (
    @SerializedName("readTimeout")
    val readTimeout: Long,

    @SerializedName("writeTimeout")
    val writeTimeout: Long,

    @SerializedName("connectTimeout")
    val connectTimeout: Long
) {

    companion object {

        /**
         * The key under which the timeout entry is looked up in ConfigStore.
         */
        private var KEY_CONFIG = "ok_download_config"

        fun init(context: Context) {
            runCatching {
                // A missing entry gives 30000 ms, that is 30 s, for read, write and connect alike.
                val config = ConfigStore.getConfig(KEY_CONFIG, DownloadConfig::class.java)
                    ?: DownloadConfig(30000L, 30000L, 30000L)

                // The client has no HTTP cache and does not retry on connection failure. It
                // follows redirects, including those that switch between http and https.
                OkDownload.setSingletonInstance(
                    OkDownload.Builder(context)
                        .connectionFactory(
                            DownloadOkHttp3Connection.Factory()
                                .setBuilder(
                                    OkHttpClient.Builder()
                                        .cache(null)
                                        .followRedirects(true)
                                        .followSslRedirects(true)
                                        .retryOnConnectionFailure(false)
                                        .readTimeout(
                                            config.readTimeout,
                                            TimeUnit.MILLISECONDS
                                        )
                                        .writeTimeout(
                                            config.writeTimeout,
                                            TimeUnit.MILLISECONDS
                                        )
                                        .connectTimeout(
                                            config.connectTimeout,
                                            TimeUnit.MILLISECONDS
                                        )
                                )
                        )
                        .build()
                )
                // Allows at most three downloads at once. This runs only if every step above
                // succeeded, since an exception skips to onFailure.
                DownloadDispatcher.setMaxParallelRunningCount(3)
            }.onFailure {
                // Wraps the cause with a label so the report names this setup step.
                AppLog.reportCaught(IllegalStateException("initOkDownload", it))
            }
        }
    }
}
