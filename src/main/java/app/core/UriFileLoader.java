/*
 * Resolves content Uris to local Files for the image loading pipeline. The loader claims only Uris
 * that MediaUriUtils reports as having a video path segment. For each one it builds load data
 * keyed by the Uri, whose fetcher queries the content resolver for the _data column and reports
 * either a File or a FileNotFoundException. The factory creates a loader bound to its context and
 * holds nothing, so teardown has nothing to release.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

/** A ModelLoader for converting Media Store content Uris into File paths. */
public final class UriFileLoader implements ModelLoader<Uri, File> {

  private final Context context;

  public UriFileLoader(Context context) {
    this.context = context;
  }

  @Override
  public LoadData<File> buildLoadData(@NonNull Uri uri, int width, int height,
                                      @NonNull Options2 options) {
    // The fetcher does no work until loadData is called; construction only records the context and
    // Uri.
    return new LoadData<>(new UriKey(uri), new FileDataFetcher(context, uri));
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaUriUtils.hasVideoPathSegment(uri);
  }

  /** Factory for {@link UriFileLoader}s. */
  public static final class Factory implements ModelLoaderFactory<Uri, File> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, File> build(Registry2 registry2) {
      return new UriFileLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  private static class FileDataFetcher implements DataFetcher<File> {
    private static final String[] PROJECTION = {"_data"};
    private final Context context;
    private final Uri uri;

    FileDataFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public void loadData(
        @NonNull Priority priority, @NonNull DataCallback<? super File> dataCallback) {
      // The query runs synchronously on the calling thread; a null cursor, an empty result or an
      // empty column value all end in the failure callback below.
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

      String path = null;
      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
          }
        } finally {
          // Closed in finally so the cursor is released even if the column lookup throws.
          cursor.close();
        }
      }

      if (TextUtils.isEmpty(path)) {
        dataCallback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
        return;
      }

      dataCallback.onDataReady(new File(path));
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<File> getDataClass() {
      return File.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
