/*
 * Applies a stored flag to the measurement held by a MeasurementService. execute() looks up that
 * measurement, fails through NullChecks if it is null, and then calls setDataCollectionEnabled
 * with the flag.
 */
package app.core;

import android.os.RemoteException;

/**
 * Sets whether data collection is enabled.
 */
final class DataCollectionTask extends BaseCallback {
    final MeasurementService owner;
    final boolean enabled;

    DataCollectionTask(MeasurementService owner, boolean enabled) {
        super(owner, true);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    final void execute() throws RemoteException {
        NullChecks.checkNotNull(MeasurementService.getMeasurement(owner)).setDataCollectionEnabled(enabled);
    }
}
