package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** A class reached by reflection: its static fields and static methods, hidden ones included. */
public class ReflectClass {
    final Class<?> clazz;

    public ReflectClass(Class<?> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("clazz can't be null");
        }
        this.clazz = clazz;
    }

    public ReflectClass(String className) throws ClassNotFoundException {
        this(Class.forName(className));
    }

    /** A null class loader means the one that loaded this class. */
    public ReflectClass(String className, ClassLoader classLoader) throws ClassNotFoundException {
        this(Class.forName(className, true, classLoader == null ? ReflectClass.class.getClassLoader() : classLoader));
    }

    public Object getStaticField(String name) throws ReflectiveOperationException {
        return findField(clazz, name).get(null);
    }

    /** Calls a static method without arguments. */
    public Object invoke(String methodName) throws ReflectiveOperationException {
        Method method = clazz.getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(null);
    }

    /** The field declared by the class or the nearest superclass. */
    static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
