package app.core;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the common headers of HeaderMaps to every request; a header the request already has is kept.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : HeaderMaps.getHeaders(HeaderMaps.TYPE_DEFAULT).entrySet()) {
            if (request.header(header.getKey()) == null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
