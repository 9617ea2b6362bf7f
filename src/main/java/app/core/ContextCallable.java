/*
 * Deferred creation step. When called, it asks the loader for its factory and creates the result
 * from the stored context, so the factory is looked up only at call time.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ContextCallable implements Callable {
   public final Loader2 source;
   public final Context context;

   public ContextCallable(Loader2 loader2, Context context) {
      this.source = loader2;
      this.context = context;
   }

   @Override
   public final Object call() {
      Loader2 source = this.source;
      Context context = this.context;
      return source.getFactory().create(context);
   }
}
