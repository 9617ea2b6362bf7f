/*
 * Groups three static helpers: a deep copy made through Java serialization, a lookup of the
 * google_app_id string resource, and a search that matches a key in a name array and returns the
 * value at the same index.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerialUtils2 {

  /** Returns a deep copy of the original object made by Java serialization, or null if the copy fails. */
  public static Object deepCopy(Object original) {
    // A null original returns null at once, the same result as a failed copy, so callers cannot
    // tell the two apart.
    if(original != null) {
      ObjectOutputStream outputStream = null;
      ObjectInputStream inputStream = null;
      try {
        Object copy;
        try {
          ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
          outputStream = new ObjectOutputStream(outputBuffer);
          outputStream.writeObject(original);
          outputStream.flush();
          inputStream = new ObjectInputStream(new ByteArrayInputStream(outputBuffer.toByteArray()));
          copy = inputStream.readObject();
        } catch (Throwable ex) {
          if(outputStream != null)
            outputStream.close();
          if(inputStream != null)
            inputStream.close();
          throw ex;
        }
        // Closing after a successful copy can itself throw IOException, which also leads to null.
        outputStream.close();
        inputStream.close();
        return copy;
      } catch (IOException | ClassNotFoundException ex) {
        // serialization or closing failed; no copy is returned
      }
    }
    return null;
  }
  /** Looks up the google_app_id string resource, using a default package when none is given. */
  public static String getGoogleAppId(@NonNull Context context, @Nullable String db, @Nullable String packageName) {
    Preconditions.checkNotNull(context);

    Resources resources = context.getResources();
    // Both null and empty package names fall back to the context's resource package.
    if (TextUtils.isEmpty(packageName)) {
      packageName = ResourceUtils.getResourcePackageName(context);
    }

    return ResourceUtils.getStringResource("google_app_id", resources, packageName);
  }
  public static String lookupValue(
          String key, String[] nameList, String[] valueList) {
    Preconditions.checkNotNull(nameList);
    Preconditions.checkNotNull(valueList);

    // Only indices present in both arrays are searched: with three names and two values, the third
    // name is never matched.
    int count = Math.min(nameList.length, valueList.length);
    for (int i = 0; i < count; i++) {
      // A null key matches a null name, otherwise equals decides, and the first match wins.
      if (key == null && nameList[i] == null || key != null && key.equals(nameList[i])) {
        return valueList[i];
      }
    }

    // Also returned when the key is absent, so a stored null value looks the same as no match.
    return null;
  }

}
