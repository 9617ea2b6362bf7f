/*
 * Wraps a Retrofit Response, read either raw or through a Payload that builds its Info and body on
 * demand. The factory lets Retrofit methods return the wrapper: it rewrites the declared type into
 * Observable<Response<T>>, borrows the adapter a later factory offers for that type, and maps
 * every emitted Response into a wrapper.
 */
package app.core;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * A server answer as the list pages read it: the HTTP response, and as its payload the status
 * line (info) and the decoded body (content). Retrofit methods returning
 * Observable&lt;ResponseWrapper&lt;T&gt;&gt; are served by {@link #callAdapterFactory()}.
 */
public final class ResponseWrapper<T> {
    private final Response<T> response;

    private ResponseWrapper(Response<T> response) {
        this.response = response;
    }

    public static <T> ResponseWrapper<T> of(Response<T> response) {
        return new ResponseWrapper<>(response);
    }

    public static <T> ResponseWrapper<T> success(Response<T> response) {
        return of(response);
    }

    public Response<T> getResponse() {
        return response;
    }

    /**
     * A new Payload over the same response on every call; nothing is cached.
     */
    public Payload<T> getPayload() {
        return new Payload<>(response);
    }

    /** The status line and the body of the response. */
    public static final class Payload<T> {
        private final Response<T> response;

        Payload(Response<T> response) {
            this.response = response;
        }

        /**
         * Info is rebuilt from the response on each call.
         */
        public Info getInfo() {
            return new Info(response.code(), response.message());
        }

        /** The decoded body; null for an error response. */
        @Nullable
        public T getContent() {
            return response.body();
        }
    }

    /** HTTP status code and reason phrase. */
    public static final class Info {
        private final int code;
        private final String message;

        Info(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Adapts Observable&lt;ResponseWrapper&lt;T&gt;&gt; by asking the next factory (the RxJava one)
     * for Observable&lt;Response&lt;T&gt;&gt; and wrapping each response.
     */
    public static CallAdapter.Factory callAdapterFactory() {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                // Null tells Retrofit to try the next registered factory; this one takes only a
                // parameterized Observable.
                if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
                    return null;
                }
                // Wildcards resolve to their bound: Observable<ResponseWrapper<List<Song>>> yields
                // ResponseWrapper<List<Song>> here and List<Song> as bodyType below.
                Type wrapperType = getParameterUpperBound(0, (ParameterizedType) returnType);
                if (getRawType(wrapperType) != ResponseWrapper.class || !(wrapperType instanceof ParameterizedType)) {
                    return null;
                }
                Type bodyType = getParameterUpperBound(0, (ParameterizedType) wrapperType);
                // Observable<Response<bodyType>> built by hand, since bodyType is only known here
                // at runtime; both owner types are null because neither class is nested.
                Type observableOfResponse = new ParameterizedType() {
                    @Override
                    public Type[] getActualTypeArguments() {
                        return new Type[]{new ParameterizedType() {
                            @Override
                            public Type[] getActualTypeArguments() {
                                return new Type[]{bodyType};
                            }

                            @Override
                            public Type getRawType() {
                                return Response.class;
                            }

                            @Override
                            public Type getOwnerType() {
                                return null;
                            }
                        }};
                    }

                    @Override
                    public Type getRawType() {
                        return Observable.class;
                    }

                    @Override
                    public Type getOwnerType() {
                        return null;
                    }
                };
                @SuppressWarnings("unchecked")
                final CallAdapter<Object, Observable<Response<Object>>> delegate =
                        (CallAdapter<Object, Observable<Response<Object>>>) retrofit.nextCallAdapter(this, observableOfResponse, annotations);
                return new CallAdapter<Object, Observable<ResponseWrapper<Object>>>() {
                    @Override
                    public Type responseType() {
                        // The delegate reports bodyType, so the converter decodes the body as T,
                        // not as a wrapper.
                        return delegate.responseType();
                    }

                    @Override
                    public Observable<ResponseWrapper<Object>> adapt(Call<Object> call) {
                        // Asked for Response rather than the body, the delegate emits error-status
                        // responses too, so a 404 arrives as a wrapper whose content is null;
                        // network failures still end the stream with an error.
                        return delegate.adapt(call).map(ResponseWrapper::of);
                    }
                };
            }
        };
    }
}
