/*
 * Single-method callback that is handed the Application instance in onCreate.
 */
package app.core;

import android.app.Application;

import androidx.annotation.NonNull;

public interface ApplicationCallback {
   void onCreate(@NonNull Application application);
}
