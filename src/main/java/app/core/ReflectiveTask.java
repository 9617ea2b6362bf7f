/*
 * Base for Callable tasks that look up a method through the loader, let the subclass invoke it,
 * then report the elapsed time to the loader's reporter. Subclasses implement only invokeMethod,
 * which uses the method field that runTask assigns just before calling it. call always returns
 * null. Reflection failures from invocation are swallowed, but any other exception propagates to
 * the caller.
 */
package app.core;

import com.google.android.gms.internal.ads.u104;
import com.google.android.gms.internal.ads.u162;
import com.google.android.gms.internal.ads.u181;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

public abstract class ReflectiveTask implements Callable {
    protected final String className;
    protected final String methodName;
    /**
     * runTask reassigns this on each run. It is null before the first lookup and after a lookup
     * that finds nothing.
     */
    protected Method method;
    protected final com.google.android.gms.internal.ads.u181 loader;
    protected final com.google.android.gms.internal.ads.u104 recorder;
    protected final int metricId;
    protected final int metricType;
    protected final String taskName;

    public ReflectiveTask(u181 loader, String className, String methodName, u104 recorder, int metricId, int metricType) {
        this.taskName = getClass().getSimpleName();
        this.loader = loader;
        this.className = className;
        this.methodName = methodName;
        this.recorder = recorder;
        this.metricId = metricId;
        this.metricType = metricType;
    }

    @Override
    public Object call() throws Exception {
        runTask();
        return null;
    }

    public Void runTask() throws Exception {
        try {
            long nanoTime = System.nanoTime();
            // A null lookup ends the task quietly, with nothing invoked and no timing reported.
            if ((this.method = loader.Â(this.className, this.methodName)) == null) {
                return null;
            }
            invokeMethod();
            u162 reporter = this.loader.¥();
            if (reporter != null) {
                int i = this.metricId;
                // A metricId of Integer.MIN_VALUE turns reporting off. The time includes the
                // lookup and is in microseconds, so 2,500,000 ns is reported as 2500.
                if (i != Integer.MIN_VALUE) {
                    reporter.¤(this.metricType, i, (System.nanoTime() - nanoTime) / 1000, null, null);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
        }
        return null;
    }

    protected abstract void invokeMethod() throws IllegalAccessException, InvocationTargetException;
}
