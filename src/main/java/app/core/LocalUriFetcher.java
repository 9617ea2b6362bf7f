package app.core;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a content Uri through the resolver and keeps the result, so cleanup() can close it.
 * Subclasses decide how to open and close.
 */
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {

  private final ContentResolver resolver;
  private final Uri uri;
  private T data;

  public LocalUriFetcher(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
    try {
      // Only FileNotFoundException is turned into onLoadFailed. Any other exception from
      // openResource propagates to the caller.
      data = openResource(uri, resolver);
    } catch (FileNotFoundException e) {
      Log.isLoggable("LocalUriFetcher", Log.DEBUG);
      callback.onLoadFailed(e);
      return;
    }
    // Called with whatever openResource returned.
    callback.onDataReady(data);
  }

  /**
   * Opens the resource behind the given uri.
   *
   * @param uri The uri to open.
   * @param contentResolver The contentResolver to use to get the resource.
   * @throws FileNotFoundException Throws the exception if resource is not found.
   */
  protected abstract T openResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  /**
   * Closes a resource opened by {@link #openResource}.
   *
   * @param data The opened resource.
   * @throws IOException Throws the exception if closing fails.
   */
  protected abstract void close(T data) throws IOException;

  @Override
  public void cleanup() {
    // Does nothing if loading never produced data. Errors from closing are swallowed.
    if (data != null) {
      try {
        close(data);
      } catch (IOException ignored) {
        // Ignored.
      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
