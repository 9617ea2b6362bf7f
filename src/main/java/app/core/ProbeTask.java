/*
 * Reflective task that calls a static method, passing a value taken from the loader, and copies
 * the three ints it returns into the recorder. The superclass gets fixed strings and metric type 5
 * in place of the name and type arguments.
 */
package app.core;

import com.google.android.gms.internal.ads.u104;
import com.google.android.gms.internal.ads.u181;

import java.lang.reflect.InvocationTargetException;

public final class ProbeTask extends ReflectiveTask {
    public ProbeTask(u181 loader, String className, String methodName, u104 recorder, int metricId, int metricType) {
        super(loader, "C6OPKdOx6rUdfDdOmaUimt8yM1FrOv7bKCITdJ0Uo74WwXDfvXouJ4oz4kHBjTSk", "dTRVCEEsEk/rSMODEI/nwtqAth3KboVoqAnE+gE+p8V=", recorder, metricId, 5);
    }

    @Override
    protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
        // Both recorder values are set to -1 before the call, so they hold -1 if the reflective
        // invoke throws.
        this.recorder.Ā(-1L);
        this.recorder.þ(-1L);
        int[] values = (int[]) this.method.invoke((Object) null, new Object[]{this.loader.£()});
        // The values are written under the recorder's lock, so other code synchronizing on it sees
        // all of them updated together.
        synchronized (this.recorder) {
            this.recorder.Ā((long) values[0]);
            this.recorder.þ((long) values[1]);
            int value = values[2];
            // Integer.MIN_VALUE in the third slot means there is no value, and the recorder's
            // existing value is left unchanged.
            if (value != Integer.MIN_VALUE) {
                this.recorder.ý(value);
            }
        }
    }
}
