/*
 * Reflection helpers that call a method by name on an object or a class. The lookup searches
 * declared methods up the superclass chain, so private and inherited methods are both found. Both
 * invoke paths reject null or mismatched arguments and force access. Both return null when the
 * method is missing or the call throws, so a null result can also mean a genuine null return
 * value.
 */
package app.core;

import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class Reflect {

    /**
     * Checks the class's own declared methods first, then recurses to the parent. A method
     * declared only in Object is found after climbing to Object, whose null superclass ends the
     * search. Parameter types must match exactly.
     */
    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] paramsType) {
        try {
            return cls.getDeclaredMethod(methodName, paramsType);
        } catch (NoSuchMethodException e) {
            Class<?> parent = cls.getSuperclass();
            if (parent == null) {
                return null;
            } else {
                return findMethod(parent, methodName, paramsType);
            }
        }
    }

    /**
     * A no-argument shortcut that passes empty type and value arrays.
     */
    public static <T> T invokeStatic(Class<?> cls, String methodName) {
        return invokeStatic(cls, methodName, new Class[]{}, new Object[]{});
    }

    public static <T> T invoke(Object target, String methodName, Class[] paramsType, Object[] params) {
        // A length mismatch, such as two types with one value, returns null before any lookup.
        if (target == null || methodName == null || paramsType == null || params == null
                || paramsType.length != params.length) {
            return null;
        }
        try {
            Method method = findMethod(target.getClass(), methodName, paramsType);
            if (method != null) {
                // Required so that private methods found through getDeclaredMethod can be called.
                method.setAccessible(true);
                Object result = method.invoke(target, params);
                // The cast is unchecked, so a wrong T surfaces as a ClassCastException at the
                // caller rather than here.
                return (T) result;
            }
        } catch (Throwable throwable) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Invoke ");
            stringBuilder.append(methodName);
            stringBuilder.append("(");
            stringBuilder.append(Arrays.toString(paramsType));
            stringBuilder.append(")");
            stringBuilder.append(" of ");
            stringBuilder.append(target);
            stringBuilder.append(" error");
        }
        return null;
    }

    public static <T> T invokeStatic(Class<?> cls, String methodName, Class[] paramsType, Object[] params) {
        if (cls == null || methodName == null || paramsType == null || params == null
                || paramsType.length != params.length) {
            return null;
        }
        try {
            // The lookup starts at cls itself, then climbs its superclasses.
            Method method = findMethod(cls, methodName, paramsType);
            if (method != null) {
                method.setAccessible(true);
                // For a static method the receiver argument is ignored, so passing the class
                // object works. An instance method found here throws inside the try, and the
                // result is null.
                Object result = method.invoke(cls, params);
                return (T) result;
            }
        } catch (Throwable throwable) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Invoke ");
            stringBuilder.append(methodName);
            stringBuilder.append("(");
            stringBuilder.append(Arrays.toString(paramsType));
            stringBuilder.append(")");
            stringBuilder.append(" of ");
            stringBuilder.append(cls);
            stringBuilder.append(" error");
        }
        return null;
    }
}
