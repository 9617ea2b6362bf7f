// Stand-in for Tencent Matrix's ReflectUtils (matrix is not served; it records locally): reads a
// declared field and finds a declared method through reflection, made accessible.
package com.tencent.matrix.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The value of the field declared by type (or a superclass) on the instance. */
    public static Object getField(Class<?> type, String name, Object instance) throws ReflectiveOperationException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The method of the instance's class (or a superclass) with these parameter types. */
    public static Method getMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
