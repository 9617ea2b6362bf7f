package app.core;

import com.google.api.client.googleapis.json.GoogleJsonErrorContainer;

/**
 * 以 {@link GoogleJsonErrorContainer} 作为错误类型的回调。
 */
public abstract class GoogleJsonErrorCallback<T> implements com.google.api.client.googleapis.batch.BatchCallback<T, GoogleJsonErrorContainer> {
}
