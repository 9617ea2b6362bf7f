/*
 * Task continuation that ignores the incoming task and passes a new ArrayList copy of a fixed
 * collection to TaskFactory.forResult.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

final class CollectionResult implements ResultFunction {
   final Collection collection;

   @Override
   public final Object apply(@NonNull Task5 task) throws Exception {
      ArrayList list = new ArrayList();
      // addAll copies the element references, so later changes to the source collection do not
      // reach the returned list.
      list.addAll(this.collection);
      return TaskFactory.forResult(list);
   }

   CollectionResult(Collection collection) {
      this.collection = collection;
   }
}
