/*
 * Opens a content Uri read-only through the ContentResolver and returns its ParcelFileDescriptor;
 * the base fetcher's cleanup closes that descriptor through close.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

  public ParcelFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  protected ParcelFileDescriptor openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    AssetFileDescriptor assetFd = contentResolver.openAssetFileDescriptor(uri, "r");
    // The resolver can return null instead of throwing; turning that into FileNotFoundException
    // makes the base class report a load failure rather than deliver null.
    if (assetFd == null) {
      throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    } else {
      return assetFd.getParcelFileDescriptor();
    }
  }

  @NonNull
  @Override
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }

  @Override
  protected void close(ParcelFileDescriptor data) throws IOException {
    data.close();
  }
}
