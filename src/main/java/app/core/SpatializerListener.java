/*
 * Spatializer state listener that takes no action on enable or availability changes; it keeps only
 * the ChunkConstants passed in, and the ChunkSource argument is not stored.
 */
package app.core;

import android.media.Spatializer;

final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {

    final ChunkConstants constants;

    SpatializerListener(ChunkSource packetComponent, ChunkConstants logger) {
        this.constants = logger;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
    }
}
