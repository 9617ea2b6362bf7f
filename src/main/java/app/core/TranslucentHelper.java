/*
 * Turns an activity translucent by calling Activity's non-public convertToTranslucent through
 * reflection. On Lollipop and later it uses the two-argument form with the activity's current
 * ActivityOptions, and before that the one-argument form. Both paths pass a null listener and
 * discard any exception, so if a lookup fails the activity is left unchanged with no error
 * reported.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentHelper
{
  public static void makeTranslucent(final Activity activity)
  {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      convertWithOptions(activity);
    else
      convertLegacy(activity);
  }

  private static void convertWithOptions(final Activity activity)
  {
    try
    {
      Method getOptions = Activity.class.getDeclaredMethod("getActivityOptions");
      getOptions.setAccessible(true);
      Object options = getOptions.invoke(activity);

      Class<?>[] classes = Activity.class.getDeclaredClasses();
      Class<?> translucentConversionListenerClazz = null;
      // Finds the listener type by simple name for the method lookup; if none matches it stays
      // null, and any resulting failure is swallowed by the catch.
      for(Class<?> clazz : classes)
      {
        if(clazz.getSimpleName().contains("TranslucentConversionListener"))
        {
          translucentConversionListenerClazz = clazz;
        }
      }
      Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                                                                    translucentConversionListenerClazz,
                                                                    ActivityOptions.class);
      convertToTranslucent.setAccessible(true);
      convertToTranslucent.invoke(activity, null, options);
    }
    catch(Throwable t)
    {

    }
  }

  public static void convertLegacy(final Activity activity)
  {
    try
    {
      Class<?>[] classes = Activity.class.getDeclaredClasses();
      Class<?> translucentConversionListenerClazz = null;
      for(Class<?> clazz : classes)
      {
        if(clazz.getSimpleName().contains("TranslucentConversionListener"))
        {
          translucentConversionListenerClazz = clazz;
        }
      }
      Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
        translucentConversionListenerClazz);
      convertToTranslucent.setAccessible(true);
      // The null is wrapped in an array so it is passed as the single listener argument rather
      // than read as a null varargs array.
      convertToTranslucent.invoke(activity, new Object[]{null});
    }
    catch(Throwable t)
    {

    }
  }
}
