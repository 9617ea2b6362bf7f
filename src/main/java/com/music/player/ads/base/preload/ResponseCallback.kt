/*
 * Connects an OkHttp async call to a suspended coroutine. A 200 response with a body resumes the
 * continuation with that response. Any other status, a missing body or a network failure resumes
 * it with an exception.
 */
package com.music.player.ads.base.preload

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * 请求结果回调，通知外部调用者结果。
 *
 * @param continuation 协程挂起点。
 * @param url 请求链接。
 */
internal class ResponseCallback(
    private val continuation: CancellableContinuation<Response>,
    private val url: String
) : Callback {

    /**
     * 收到响应回调。处理请求结果。
     *
     * @param call [Call] 对象。
     * @param response 请求响应。
     */
    override fun onResponse(call: Call, response: Response) {
        // Only status 200 counts as success, so a 204 or 206 also fails here. The body is closed
        // first because this response is not handed on.
        if (response.code() != 200) {
            response.body()?.close()
            continuation.resumeWithException(
                AdResourceException(
                    1,
                    "request $url with error response code : ${response.code()}."
                )
            )
        } else if (response.body() == null) {
            // A 200 without a body fails with code 2; there is no body to close.
            continuation.resumeWithException(
                AdResourceException(
                    2,
                    "request $url with empty response body."
                )
            )
        } else {
            // The response is handed over with its body still open, so closing it is up to the
            // code that receives it.
            continuation.resume(response)
        }
    }

    /**
     * 请求失败回调。
     *
     * @param call [Call] 对象。
     * @param exception 异常对象。
     */
    override fun onFailure(call: Call, exception: IOException) {
        // Network IOExceptions are passed on unwrapped; if they reach AdResourceExceptionHandler,
        // it logs them wrapped with code 6.
        continuation.resumeWithException(exception)
    }
}
