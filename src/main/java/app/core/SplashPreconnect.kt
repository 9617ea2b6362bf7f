package app.core

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.music.player.ads.config.AdConfig
import com.music.player.ads.config.AdConfigManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/*
SplashAd预连接
 */
class SplashPreconnect : AbstractBase(){
   companion object{
       /**
        * Runs only when the "new_splash" config is a SplashAdConfig with splashEnabled set; otherwise
        * it returns without any network work.
        */
       fun preConnect(context: Context){
           val adConfig : AdConfig? = AdConfigManager.getInstance().getAdConfigByAdPos("new_splash")
           if(adConfig !is SplashAdConfig){
               return
           }
           if(!adConfig.splashEnabled){
               return
           }
           val httpClientBuilder = (ComponentProvider2.get(context) as NetworkComponent).networkModule().httpClientBuilder()
           val okHttpClient: OkHttpClient = httpClientBuilder.connectTimeout(
                   adConfig.preConnectTimeoutMillisecond.toLong(), TimeUnit.MILLISECONDS
           )
                   .build()
           // Each endpoint has its own flag, so either, both or neither may be preconnected.
           if(adConfig.enableDtPreConnect){
               connect(okHttpClient, Request.Builder().url(AdManager.getPingUrl()).build())
           }
           if(adConfig.enableAppsflyerPreConnect){
               connect(okHttpClient, Request.Builder().url(adConfig.appsflyerBaseUrl).build())
           }
       }

       private fun connect(client: OkHttpClient, request: Request){
           // The call is enqueued, so the caller never waits. Failures are ignored, and
           // responses are closed without being read.
           FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : HttpCallback {
               // 预连接的结果无需处理
               override fun onFailure(call: Call, e: IOException) {
               }

               override fun onResponse(call: Call, response: Response) {
                   response.close()
               }
           })
       }
   }
}
