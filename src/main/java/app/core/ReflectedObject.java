/*
 * Wraps an object together with a ReflectClass for its type, exposing both through the getInstance
 * and getReflectClass overrides of ReflectBase. Every constructor ends in one of two that set both
 * fields. The ReflectClass one rejects a null ReflectClass but allows a null instance; the
 * instance-only one rejects null and derives the class from the instance.
 */
package app.core;

public class ReflectedObject extends ReflectBase {
    protected Object instance;
    protected ReflectClass reflectClass;

    public ReflectedObject(ReflectClass reflectClass, Object instance) {
        if (reflectClass == null) {
            throw new IllegalArgumentException("reflectClass can't be null");
        } else {
            this.reflectClass = reflectClass;
            this.instance = instance;
        }
    }

    /**
     * The Class is wrapped in a new ReflectClass; the instance may be null here.
     */
    public ReflectedObject(Class<?> clazz, Object instance) {
        this(new ReflectClass(clazz), instance);
    }

    /**
     * Resolves the named class through ReflectClass with the given loader; a failed lookup
     * surfaces as ClassNotFoundException.
     */
    public ReflectedObject(String className, ClassLoader classLoader, Object instance) throws ClassNotFoundException {
        this(new ReflectClass(className, classLoader), instance);
    }

    /**
     * Passes a null loader, leaving the loader choice to ReflectClass.
     */
    public ReflectedObject(String className, Object instance) throws ClassNotFoundException {
        this(className, null, instance);
    }

    /**
     * Uses the runtime class, so a subclass instance is described by the subclass, not by a
     * declared supertype.
     */
    public ReflectedObject(Object instance) {
        if (instance == null) {
            throw new IllegalArgumentException("instance can't be null");
        } else {
            this.reflectClass = new ReflectClass(instance.getClass());
            this.instance = instance;
        }
    }

    @Override
    Object getInstance() {
        return this.instance;
    }

    @Override
    ReflectClass getReflectClass() {
        return this.reflectClass;
    }

    /** The method of the instance's class or the nearest superclass, made accessible. */
    public java.lang.reflect.Method getMethod(String name, Class<?>... types) throws NoSuchMethodException {
        // Walks from reflectClass.clazz up the superclass chain, returning the first declared
        // match, so a subclass declaration hides the parent's; interfaces are not searched.
        for (Class<?> c = reflectClass.clazz; c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        // Reached when no class in the chain declares the name with exactly these parameter types,
        // e.g. asking with String.class misses a method declared with an Object parameter.
        throw new NoSuchMethodException(reflectClass.clazz.getName() + "." + name);
    }
}
