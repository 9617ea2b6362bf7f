package com.brarofen.feedback.api

import com.brarofen.feedback.model.AllArticlesResult
import com.brarofen.feedback.model.SearchArticlesResult
import com.brarofen.feedback.model.TopArticlesResult
import com.brarofen.feedback.model.ZendeskPayload
import com.brarofen.feedback.model.ZendeskPostResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/** The help centre (Zendesk Help Center REST API) under FeedbackConfig2.zendeskUrl. */
interface FeedbackApiService {

    /** The articles of one section: the frequent questions. */
    @GET("api/v2/help_center/{locale}/sections/{id}/articles.json")
    fun getTopArticles(@Path("locale") locale: String, @Path("id") sectionId: String): Observable<TopArticlesResult>

    /** The categories of one help centre with their sections and articles. */
    @GET("api/v2/help_center/{locale}/categories/{id}/articles.json")
    fun getAllArticles(@Path("locale") locale: String, @Path("id") categoryId: String): Observable<AllArticlesResult>

    @GET("api/v2/help_center/articles/search.json")
    fun searchArticles(
        @Query("query") query: String,
        @Query("locale") locale: String,
        @Query("page") page: Int
    ): Observable<SearchArticlesResult>

    /** Files a ticket (a request) with the form's text, tags, fields and uploaded files. */
    @POST("api/v2/requests.json")
    fun postZendeskTicket(@Header("Authorization") auth: String, @Body payload: ZendeskPayload): Observable<ZendeskPostResult>
}
