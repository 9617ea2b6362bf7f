/*
 * Lets callers register a callback that is later handed a Supplier3 of a T value.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.firebase.annotations.DeferredApi;

public interface TaskRegistrar<T> {
   void addCallback(@NonNull TaskRegistrar.ResultCallback<T> callback);

   public interface ResultCallback<T> {
      @DeferredApi
      void onResult(Supplier3<T> supplier);
   }
}
