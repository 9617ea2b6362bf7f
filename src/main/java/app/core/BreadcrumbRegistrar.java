/*
 * Breadcrumb handler whose register call ignores the emitter, null included, and only logs an info
 * message.
 */
package app.core;

import androidx.annotation.Nullable;

public class BreadcrumbRegistrar implements BreadcrumbHandler {
    @Override
    public void register(@Nullable BreadcrumbEmitter breadcrumbEmitter) {
        CrashlyticsLogger.getInstance().info("Could not register handler for breadcrumbs events.");
    }
}
