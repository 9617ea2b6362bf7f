/*
 * Turns an input stream into a future result. The stream is wrapped in a JsonReader inside
 * SignalParams, and the Bundle held in the request info is attached as JSON text. A JSONException
 * during that conversion leaves "{}" in place of the data. The prepared params are then handed to
 * u411.Á.
 */
package app.core;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzcbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class BundleParser implements BundleMapper {
  public final zzcbc requestInfo;

  @Override
  public final FutureResult map(Object _reader) throws IOException {
    zzcbc requestInfo = this.requestInfo;
    // The argument must be an InputStream; any other type fails the cast.
    InputStream inputStream = (InputStream) _reader;
    SignalParams requestBuilder = new SignalParams(new JsonReader(new InputStreamReader(inputStream)));
    Bundle data = requestInfo.É;
    try {
      requestBuilder.json = GlobalConfig.getInstance().toJsonObject(data).toString();
    } catch (JSONException ignored) {
      // The parse still goes ahead with an empty JSON object rather than failing.
      requestBuilder.json = "{}";
    }
    return com.google.android.gms.internal.ads.u411.Á(requestBuilder);
  }

  public BundleParser(zzcbc requestInfo) {
    this.requestInfo = requestInfo;
  }
}
