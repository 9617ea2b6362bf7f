/*
 * Lazily builds one process-wide holder of three Retrofit feedback services sharing an injected
 * OkHttp client extended with a common interceptor. Construction injects the client, wraps it,
 * then creates the config service against a context-derived URL and the feedback and upload
 * services against the zendeskUrl base. The upload service uses a Gson converter instead of the
 * JSON one, and all three use RxJava call adapters scheduled on the io scheduler.
 */
package app.core

import android.content.Context
import com.brarofen.feedback.api.FeedbackApiService
import com.brarofen.feedback.api.FeedbackConfigApiService
import com.brarofen.feedback.api.FeedbackUploadApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.schedulers.Schedulers
import javax.inject.Inject

class FeedbackManager2 private constructor(context: Context) {
    @Inject
    lateinit var okHttpClient: OkHttpClient

    val configApi: FeedbackConfigApiService

    val feedbackApi: FeedbackApiService

    val uploadApi: FeedbackUploadApiService

    /**
     * Injection must run before the client is read, or the lateinit property throws on access.
     */
    init {
        (ComponentProvider2.getComponent(context.applicationContext) as FeedbackInjector).inject(
            this
        )
        val newBuilder = okHttpClient.newBuilder()
        newBuilder.addInterceptor(CommonInterceptors.getInterceptor())
        // Replaces the injected client with the intercepted copy, so all three services go through
        // the interceptor.
        okHttpClient = newBuilder.build()
        configApi = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(FeedbackConfig2.getConfigUrl(context.applicationContext))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(FeedbackConfigApiService::class.java)
        feedbackApi = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(FeedbackConfig2.zendeskUrl)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(JsonConverterFactory.create())
            .build()
            .create(FeedbackApiService::class.java)
        uploadApi = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(FeedbackConfig2.zendeskUrl)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverters.Factory.create())
            .build()
            .create(FeedbackUploadApiService::class.java)
    }

    interface FeedbackInjector {
        fun inject(feedbackManager: FeedbackManager2)
    }

    companion object {
        /**
         * Volatile so a fully built instance is visible to the unlocked first read in getInstance.
         */
        @Volatile
        private var instance: FeedbackManager2? = null

        fun getInstanceOrNull(): FeedbackManager2? {
            return instance
        }

        /**
         * Accepts null, after which the next getInstance call builds a new manager.
         */
        fun updateInstance(feedbackManager: FeedbackManager2?) {
            instance = feedbackManager
        }

        fun getInstance(context: Context): FeedbackManager2 {
            var manager: FeedbackManager2? = getInstanceOrNull()
            if (manager == null) {
                // The second check under the lock stops two racing callers from each building a
                // manager.
                synchronized(this) {
                    manager = getInstanceOrNull()
                    if (manager == null) {
                        val created = FeedbackManager2(context)
                        manager = created
                        updateInstance(created)
                    }
                }
            }
            return manager!!
        }
    }
}
