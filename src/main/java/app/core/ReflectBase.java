package app.core;

/** Field access by reflection on one object, through the class it is viewed as. */
public abstract class ReflectBase {
    abstract Object getInstance();

    abstract ReflectClass getReflectClass();

    public Object getField(String name) throws ReflectiveOperationException {
        return getField(getReflectClass(), name);
    }

    /** Reads the field as declared by the given class (or its superclasses). */
    public Object getField(ReflectClass declaringClass, String name) throws ReflectiveOperationException {
        return ReflectClass.findField(declaringClass.clazz, name).get(getInstance());
    }

    public void setField(ReflectClass declaringClass, String name, Object value) throws ReflectiveOperationException {
        ReflectClass.findField(declaringClass.clazz, name).set(getInstance(), value);
    }
}
