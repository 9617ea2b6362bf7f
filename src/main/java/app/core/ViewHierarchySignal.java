/*
 * Adds a view_hierarchy bundle to an output Bundle when the VIEW_HIERARCHY flag is on. The bundle
 * holds the top activity's class name, the ad size and any parent parcelables. The top activity
 * comes from the first running task; any exception while reading it leaves the name null, which is
 * still written under "activity".
 */
package app.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.List;

public final class ViewHierarchySignal implements JsonModifier {
   public final Context context;
   public final zzq adSize;
   public final List parents;

   @Override
   public final void modify(Object output) {
      Bundle outputBundle = (Bundle)output;
      // With the flag off, the output bundle is left untouched.
      if (!(Boolean)FeatureFlags.VIEW_HIERARCHY.get()) {
         return;
      }
      Bundle hierarchy = new Bundle();
      AppRuntime.warmUp();
      Context appContext = this.context;
      String activityName = null;
      try {
         ActivityManager activityManager = (ActivityManager)appContext.getSystemService("activity");
         if (activityManager != null) {
            // getRunningTasks(1) asks only for the most recent task; on newer Android it may
            // report only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
               ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
               if (taskInfo != null) {
                  ComponentName topActivity = taskInfo.topActivity;
                  if (topActivity != null) {
                     activityName = topActivity.getClassName();
                  }
               }
            }
         }
      } catch (Exception e) {
         // the top activity stays unknown
      }

      hierarchy.putString("activity", activityName);
      Bundle size = new Bundle();
      // The width and height come from adSize's Í and Ê fields.
      size.putInt("width", this.adSize.Í);
      size.putInt("height", this.adSize.Ê);
      hierarchy.putBundle("size", size);
      // An empty parents list leaves the key out entirely rather than writing an empty array; each
      // element must be Parcelable, or toArray throws ArrayStoreException.
      if (!this.parents.isEmpty()) {
         List parentList = this.parents;
         hierarchy.putParcelableArray("parents", (Parcelable[])parentList.toArray(new Parcelable[parentList.size()]));
      }

      outputBundle.putBundle("view_hierarchy", hierarchy);
   }

   public ViewHierarchySignal(Context app, zzq adSize, List parents) {
      this.context = app;
      this.adSize = adSize;
      this.parents = parents;
   }
}
