/*
 * Resolves a Method by reflection in the background and lets callers wait briefly for it. The
 * constructor submits work to the host's Ã() executor. loadMethod looks up the class and method
 * whose names resolveName produces. getMethod returns the result, waiting on a latch with a count
 * of one.
 */
package app.core;

import com.google.android.gms.internal.ads.u181;
import com.google.android.gms.internal.ads.zzapj;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ReflectiveMethodLoader {
    /**
     * Volatile so that getMethod's fast path sees a method stored by the loading thread without
     * waiting.
     */
    private volatile Method method = null;
    /**
     * loadMethod counts this down on success and on every failure path, so waiters are released as
     * soon as loading ends.
     */
    private final CountDownLatch loadLatch = new CountDownLatch(1);
    private final u181 host;
    private final String className;
    private final String methodName;
    private final Class[] parameterTypes;

    public ReflectiveMethodLoader(u181 u, String className, String methodName, Class... paramTypes) {
        this.host = u;
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = paramTypes;
        u.Ã().submit(new OwnerRunnable(this));
    }

    // Resolves the target method and releases waiters whatever the outcome.
    static void loadMethod(ReflectiveMethodLoader owner) {
        try {
            final Class cls = owner.host.Á().loadClass(owner.resolveName(owner.host.Í(), owner.className));
            if (cls == null) {
                owner.loadLatch.countDown();
                return;
            }
            // The method is stored before the latch is counted down, so a waiter woken by the
            // latch reads it.
            final Method loaded = cls.getMethod(owner.resolveName(owner.host.Í(), owner.methodName), owner.parameterTypes);
            owner.method = loaded;
            if (loaded == null) {
                owner.loadLatch.countDown();
                return;
            }
            owner.loadLatch.countDown();
        } catch (zzapj | UnsupportedEncodingException | ClassNotFoundException | NoSuchMethodException e) {
            owner.loadLatch.countDown();
            return;
        } catch (NullPointerException e) {
            owner.loadLatch.countDown();
            return;
        } catch (Throwable t) {
            owner.loadLatch.countDown();
            throw t;
        }
    }

    private final String resolveName(byte[] input, String key) throws zzapj, UnsupportedEncodingException {
        // The host's byte array and the given string go through ª().£, and the resulting bytes are
        // read as UTF-8.
        final byte[] bytes = this.host.ª().£(input, key);
        return new String(bytes, "UTF-8");
    }

    public final Method getMethod() {
        Method method = this.method;
        if (method != null) {
            return method;
        }
        try {
            // Waits at most two seconds. A timeout returns null even if loading succeeds later,
            // and an interrupt also gives null.
            if (this.loadLatch.await(2, TimeUnit.SECONDS)) {
                return this.method;
            }
            return null;
        } catch (InterruptedException e) {
            return null;
        }
    }
}
