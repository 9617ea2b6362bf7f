/*
 * Fires the impression of the target, which must be an AdWebView, when it has a tracker; otherwise
 * it does nothing.
 */
package app.core;

import java.util.Map;

final class ImpressionBinder implements MapConsumer {
    @Override
    public final void consume(final Object target, final Map map) {
        final ImpressionTracker impressionTracker = ((AdWebView)target).getImpressionTracker();
        if (impressionTracker != null) {
            impressionTracker.fireImpression();
        }
    }
}
