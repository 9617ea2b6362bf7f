/*
 * Both methods pass a FutureResult, a newly built callback and the shared SharedExecutors.ASYNC
 * executor to u411.Ê. callJs names its NamedFutureCallback with str, while callActiveViewJs always
 * labels its callback with a fixed name.
 */
package app.core;

public final class ActiveViewCallbacks {
    public static void callJs(FutureResult future, String str) {
        com.google.android.gms.internal.ads.u411.Ê(future, new NamedFutureCallback(str), SharedExecutors.ASYNC);
    }

    public static void callActiveViewJs(FutureResult listenableFuture, String str) {
        com.google.android.gms.internal.ads.u411.Ê(listenableFuture, new ActiveViewJsCallback("ActiveViewListener.callActiveViewJs"), SharedExecutors.ASYNC);
    }
}
