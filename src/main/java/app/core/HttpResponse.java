/*
 * Holds a response's status code, header list, declared content length and optional body stream,
 * all stored as given by the constructor.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {
   /** HTTP 状态码 */
	private final int statusCode;
   /** 响应头 */
	private final List headers;
   /** 响应体 */
	@Nullable
	private final InputStream content;
   /** content-length */
	private final int contentLength;

	public final int getContentLength() {
		return this.contentLength;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}

	@Nullable
	public final InputStream getContent() {
		return this.content != null ? this.content : null;
	}

	/**
	 * Callers cannot modify the list through this view. The constructor's list is not copied,
	 * though, so changes made to that original list still show through.
	 */
	public final List getHeaders() {
		return Collections.unmodifiableList(this.headers);
	}

	public HttpResponse(int statusCode, List headers, int contentLength, InputStream content) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.contentLength = contentLength;
		this.content = content;
	}
}
