/*
 * Supplies raw InputStreams for one asset path, opening them through AssetManager and closing each
 * stream when the base loader releases it.
 */
package app.core;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetInputStreamLoader extends AssetLoader<InputStream> {
  public AssetInputStreamLoader(AssetManager assets, String path) {
    super(assets, path);
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected void closeData(InputStream data) throws IOException {
    data.close();
  }

  @Override
  protected InputStream openData(AssetManager assetManager, String path) throws IOException {
    // The path is relative to the assets directory, and a missing asset shows up as an IOException
    // from open.
    return assetManager.open(path);
  }
}
