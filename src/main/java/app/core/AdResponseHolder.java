/*
 * Immutable holder for one native ad response. It keeps a content mapper, an app-install mapper
 * and a delegate, and each getter may return null, as its annotation declares, so callers must
 * check each one before use.
 */
package app.core;

import androidx.annotation.Nullable;

public final class AdResponseHolder {
    private final NativeAdDelegate nativeAdDelegate;
    private final NativeAppInstallAdMapperProxy nativeAppInstallMapper;
    private final NativeContentAdMapperProxy nativeContentMapper;

    public AdResponseHolder(final NativeContentAdMapperProxy nativeContentMapper, final NativeAppInstallAdMapperProxy nativeAppInstallMapper, final NativeAdDelegate nativeAdDelegate, final byte[] bytes) {
        this.nativeContentMapper = nativeContentMapper;
        this.nativeAppInstallMapper = nativeAppInstallMapper;
        this.nativeAdDelegate = nativeAdDelegate;
    }

    @Nullable
    public final NativeAdDelegate getNativeAdDelegate() {
        return this.nativeAdDelegate;
    }

    @Nullable
    public final NativeAppInstallAdMapperProxy getNativeAppInstallMapper() {
        return this.nativeAppInstallMapper;
    }

    @Nullable
    public final NativeContentAdMapperProxy getNativeContentMapper() {
        return this.nativeContentMapper;
    }
}
