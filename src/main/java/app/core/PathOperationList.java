/*
 * Collects TrimPathContent2 operations in the order they are added and applies them to a Path.
 */
package app.core;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class PathOperationList {
   private List<TrimPathContent2> operations = new ArrayList();

   public void apply(Path path) {
      // Walks the list backwards, so the last operation added is applied first.
      for(int i = this.operations.size() - 1; i >= 0; --i) {
         PathOperationUtils.apply(path, (TrimPathContent2)this.operations.get(i));
      }

   }

   void add(TrimPathContent2 operation) {
      this.operations.add(operation);
   }
}
