/*
 * Abstract renderer base: subclasses render formats and process objects, and can call
 * releaseInternal to run the Releasable given to setReleasable; with none set, releasing does
 * nothing.
 */
package app.core;

import com.google.android.gms.internal.ads.zzasi;

public abstract class BaseRenderer2 {
    private Releasable releasable;

    public abstract RenderResult render(Format[] formats, RendererContext context) throws zzasi;

    public abstract void process(Object obj);

    public final void setReleasable(Releasable action) {
        this.releasable = action;
    }

    protected final void releaseInternal() {
        if (this.releasable != null) {
            this.releasable.release();
        }
    }
}
