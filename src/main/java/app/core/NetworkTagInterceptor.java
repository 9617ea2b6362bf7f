/*
 * Rewrites each outgoing OkHttp request before passing it down the chain. The new request carries
 * the current connection name in a "net" header and uses a URL extended by
 * NetworkUrlHelper.addNetworkParam.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTagInterceptor implements Interceptor {
    private final ConnectionState connectionState;

    public NetworkTagInterceptor(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequest = request.newBuilder();
        newRequest.header("net", this.connectionState.getConnectionName());
        newRequest.url(NetworkUrlHelper.addNetworkParam(request.url()));
        return chain.proceed(newRequest.build());
    }
}
