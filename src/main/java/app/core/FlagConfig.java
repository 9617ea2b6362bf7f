/*
 * Immutable settings shared by typed configuration flags. A config is built from a URI, can yield
 * copies with GServices skipped or preview mode on, and creates double, long, string and boolean
 * flags that all refer back to it. Copy methods return new instances and leave this one unchanged.
 */
package app.core;

import android.net.Uri;

import javax.annotation.Nullable;

public final class FlagConfig
{
    final Uri uri;
    final String prefix;
    final String suffix;
    final boolean skipGServices;
    final boolean dedupe;
    final boolean isPreview;
    final boolean isPrimary;
    @Nullable
    final ConfigMarker overrideProvider;
    /**
     * Always null, because no constructor assigns it.
     */
    final String namespace = null;

    public FlagConfig(Uri uri) {
        // Starts with an empty prefix and suffix and every switch off.
        this(null, uri, "", "", false, false, false, false, null);
    }

    /**
     * Keeps the preview setting; a non-empty prefix is rejected, because a prefix and skipping
     * GServices cannot be combined.
     */
    public final FlagConfig withSkipGServices() {
        if (this.prefix.isEmpty()) {
            return new FlagConfig(null, this.uri, this.prefix, this.suffix, true, false, this.isPreview, false, null);
        }
        throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
    }

    /**
     * Each factory boxes the default and hands it to a new flag along with this config, the name
     * and true.
     */
    public final ConfigFlag doubleFlag(String name, double defaultValue) {
        return new DoubleFlag(this, name, Double.valueOf(defaultValue), true);
    }

    public final ConfigFlag longFlag(String name, long defaultValue) {
        return new LongFlag(this, name, Long.valueOf(defaultValue), true);
    }

    public final ConfigFlag stringFlag(String name, String defaultValue) {
        return new StringFlag(this, name, defaultValue, true);
    }

    public final ConfigFlag booleanFlag(String name, boolean defaultValue) {
        return new PhenotypeBooleanFlag(this, name, Boolean.valueOf(defaultValue), true);
    }

    // Only the uri and the skipGServices and preview switches are taken; the rest is fixed.
    private FlagConfig(String namespace, Uri uri, String prefix, String suffix, boolean skipGServices, boolean dedupe, boolean preview, boolean primary, @Nullable ConfigMarker overrideProvider) {
        this.uri = uri;
        this.prefix = "";
        this.suffix = "";
        this.skipGServices = skipGServices;
        this.dedupe = false;
        this.isPreview = preview;
        this.isPrimary = false;
        this.overrideProvider = null;
    }

    /**
     * Keeps the uri and skipGServices and turns preview on.
     */
    public final FlagConfig asPreview() {
        return new FlagConfig(null, this.uri, this.prefix, this.suffix, this.skipGServices, false, true, false, null);
    }
}
