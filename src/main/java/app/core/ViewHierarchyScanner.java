/*
 * Visits a view's direct children through a callback and describes a view's on-screen box as JSON.
 * visit passes each child of a ViewGroup to callback.visitView together with this scanner, so the
 * callback can call visit again on that child; it uses child order, or ascending Z order when
 * asked on API 21 and above. describe gives the view's screen position and size, or zeros for
 * null.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class ViewHierarchyScanner implements ViewVisitor {
   /**
    * One buffer reused by describe, overwritten on every call.
    */
   private final int[] location = new int[2];

   @Override
   public final void visit(View view, JSONObject json, ViewWalkerCallback callback, boolean orderByZ, boolean forwardedFlag) {
      // A view that is not a ViewGroup has no children, so nothing is visited.
      if (view instanceof ViewGroup) {
         ViewGroup group = (ViewGroup)view;
         int sdkInt = Build.VERSION.SDK_INT;
         int index = 0;
         // View.getZ exists only from API 21, so older devices always use child order.
         if (orderByZ && sdkInt >= 21) {
            // Group the children by Z value and visit them from the lowest to the highest.
            HashMap childrenByZ = new HashMap();

            int zCount;
            for(int childIndex = 0; childIndex < group.getChildCount(); ++childIndex) {
               View child = group.getChildAt(childIndex);
               // Children with equal Z share one list in child order: Z values 2, 0, 2 visit child
               // 1 first, then children 0 and 2.
               ArrayList sameZ = (ArrayList)childrenByZ.get(child.getZ());
               if (sameZ == null) {
                  sameZ = new ArrayList();
                  childrenByZ.put(child.getZ(), sameZ);
               }

               sameZ.add(child);
            }

            List zValues = new ArrayList(childrenByZ.keySet());
            // Ascending sort, so the lowest Z is visited first.
            Collections.sort(zValues);
            zCount = zValues.size();

            for(int zIndex = 0; zIndex < zCount; ++zIndex) {
               List views = (ArrayList)childrenByZ.get((Float)zValues.get(zIndex));
               int viewCount = views.size();

               for(int viewIndex = 0; viewIndex < viewCount; ++viewIndex) {
                  callback.visitView((View)views.get(viewIndex), this, json, forwardedFlag);
               }
            }
         } else {
            while(index < group.getChildCount()) {
               callback.visitView(group.getChildAt(index), this, json, forwardedFlag);
               ++index;
            }
         }
      }

   }

   @Override
   public final JSONObject describe(View view) {
      if (view == null) {
         return ViewInfoJson.create(0, 0, 0, 0);
      } else {
         int width = view.getWidth();
         int height = view.getHeight();
         // getLocationOnScreen writes x into index 0 and y into index 1 of the buffer.
         view.getLocationOnScreen(this.location);
         int[] screenLocation = this.location;
         return ViewInfoJson.create(screenLocation[0], screenLocation[1], width, height);
      }
   }
}
