/*
 * Base for data sources that pass transfer lifecycle events to registered listeners. Subclasses
 * call notifyOpened and notifyReady, then notifyProgress as bytes move, and notifyEnd when the
 * transfer finishes. notifyReady stores the spec that later progress and end events report, and
 * notifyEnd clears it. Every callback also carries the isNetwork flag fixed at construction.
 */
package app.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public abstract class AbstractTransferSource implements DataSource3 {
    private final ArrayList listeners;
    /**
     * The notify loops run up to this count rather than up to listeners.size(). It grows only when
     * addTransferListener accepts a new listener.
     */
    private int listenerCount;
    private final boolean isNetwork;
    @Nullable
    private TransferSpec currentSpec;

    protected AbstractTransferSource(final boolean isNetwork) {
        this.isNetwork = isNetwork;
        this.listeners = new ArrayList(1);
    }

    @Override
    public final void addTransferListener(final TransferListener obj) {
        Objects.requireNonNull(obj);
        // A listener that is already registered (by equals) is ignored, so it does not receive
        // each event twice.
        if (!this.listeners.contains(obj)) {
            this.listeners.add(obj);
            ++this.listenerCount;
        }
    }

    @Override
    public Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    protected final void notifyEnd() {
        final TransferSpec currentSpec = this.currentSpec;
        final int default1 = MathUtil.DEFAULT;
        for (int j = 0; j < this.listenerCount; ++j) {
            ((TransferListener) this.listeners.get(j)).onTransferEnd(this, currentSpec, this.isNetwork);
        }
        // Cleared after the listeners run, so a later progress or end call without a new
        // notifyReady passes null as the spec.
        this.currentSpec = null;
    }

    /**
     * Unlike notifyReady, this does not store the spec, so progress events keep using whatever
     * notifyReady last set.
     */
    protected final void notifyOpened(final TransferSpec obj) {
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener) this.listeners.get(i)).onTransferOpened(this, obj, this.isNetwork);
        }
    }

    protected final void notifyProgress(final int n) {
        final TransferSpec currentSpec = this.currentSpec;
        final int default1 = MathUtil.DEFAULT;
        for (int j = 0; j < this.listenerCount; ++j) {
            ((TransferListener) this.listeners.get(j)).onBytesTransferred(this, currentSpec, this.isNetwork, n);
        }
    }

    /**
     * The spec is stored before the listeners run, so later notifyProgress and notifyEnd calls
     * report the same spec.
     */
    protected final void notifyReady(final TransferSpec currentSpec) {
        this.currentSpec = currentSpec;
        for (int i = 0; i < this.listenerCount; ++i) {
            ((TransferListener) this.listeners.get(i)).onTransferReady(this, currentSpec, this.isNetwork);
        }
    }
}
