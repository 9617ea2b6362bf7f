/*
 * A stateless Transformer3 that wraps an AdIdProvider.Info into an AdIdSignal with a null second
 * argument; a null input throws NullPointerException.
 */
package app.core;

import java.util.Objects;

public final class ResponseMapper2 implements Transformer3 {

    public static final ResponseMapper2 INSTANCE = new ResponseMapper2();

    private ResponseMapper2() {
    }

    @Override
    public final Object apply(Object obj) {
        AdIdProvider.Info info = (AdIdProvider.Info) obj;
        return new AdIdSignal(Objects.requireNonNull(info), null);
    }
}
