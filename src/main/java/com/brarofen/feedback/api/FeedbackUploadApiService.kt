package com.brarofen.feedback.api

import android.net.Uri
import app.core.AppContext
import com.brarofen.feedback.model.ArticleResult
import com.brarofen.feedback.model.Comment
import com.brarofen.feedback.model.CommentResult
import com.brarofen.feedback.model.UploadResult
import com.brarofen.feedback.model.VoteResult
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable
import java.io.File
import java.io.FileNotFoundException

/** Help centre calls whose replies go through Gson, and attachment uploads (Zendesk REST API). */
interface FeedbackUploadApiService {

    @GET("api/v2/help_center/{locale}/articles/{id}.json")
    fun getArticle(@Path("locale") locale: String, @Path("id") id: Long): Observable<ArticleResult>

    @POST("api/v2/help_center/articles/{id}/up.json")
    fun up(@Header("Authorization") auth: String, @Path("id") id: Long): Observable<VoteResult>

    @POST("api/v2/help_center/articles/{id}/down.json")
    fun down(@Header("Authorization") auth: String, @Path("id") id: Long): Observable<VoteResult>

    @POST("api/v2/help_center/articles/{id}/comments.json")
    fun comment(@Header("Authorization") auth: String, @Path("id") id: Long, @Body comment: Comment): Observable<CommentResult>

    /** Uploads one file; the token of the previous upload (null for the first) groups them. */
    @POST("api/v2/uploads.json")
    fun upload(@Query("filename") fileName: String, @Query("token") token: String?, @Body body: RequestBody): Observable<UploadResult>

    /** Uploads the file at a path. */
    fun upload(fileName: String, token: String?, path: String): Observable<UploadResult> =
        upload(fileName, token, RequestBody.create(MediaType.parse("application/binary"), File(path)))

    /** Uploads what a content Uri holds; an unreadable Uri fails the observable. */
    fun upload(fileName: String, token: String?, uri: Uri): Observable<UploadResult> {
        val bytes = try {
            AppContext.get().contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw FileNotFoundException(uri.toString())
        } catch (e: Exception) {
            return Observable.error(e)
        }
        return upload(fileName, token, RequestBody.create(MediaType.parse("application/binary"), bytes))
    }
}
