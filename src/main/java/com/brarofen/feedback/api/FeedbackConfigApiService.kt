package com.brarofen.feedback.api

import com.brarofen.feedback.model.FeedbackConfig
import com.brarofen.feedback.model.FeedbackConfigItem
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/** The feedback form configuration, served under FeedbackConfig2.getConfigUrl. */
interface FeedbackConfigApiService {

    /** Every top-level issue category with its sub-items. */
    @GET("feedback/config")
    fun getAllFeedbackConfig(): Observable<FeedbackConfig>

    /** One category with the issues its form asks for. */
    @GET("feedback/config/{id}")
    fun getFeedbackConfigItem(@Path("id") id: String): Observable<FeedbackConfigItem>
}
