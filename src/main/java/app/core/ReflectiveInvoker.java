/*
 * Reflective task whose step writes a marker and then a static method's Long result to the
 * recorder inherited from ReflectiveTask.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;

/**
 * Records -1, then the value returned by a static method invoked by reflection.
 */
public final class ReflectiveInvoker extends ReflectiveTask {

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        recorder.record(-1L);
        // The null receiver means the method must be static; its arguments come from
        // loader.createArgs(), and a return value that is not a Long fails the cast.
        recorder.record((Long) method.invoke(null, loader.createArgs()));
    }

    public ReflectiveInvoker(com.google.android.gms.internal.ads.u181 source, String str, String str2, com.google.android.gms.internal.ads.u104 payload, int index, int code) {
        // Passes source and payload on, with fixed values for the other ReflectiveTask arguments.
        super(source, "Ls+ZUCEdSGy+47NpfWc5WNy2WCTB2lhysvWY8PCvkdyqiw8HkO3XVSxwPIsY4tvv", "1yJaDnXEM3em29nHb3kYjIOvpW6Mkce5Fji3syGd7T0=", payload, index, 12);
    }
}
