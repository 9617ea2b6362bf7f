/*
 * Task that, when executed, sets one user property through the service obtained from its
 * MeasurementService session.
 */
package app.core;

import android.os.RemoteException;

final class SetUserPropertyTask extends BaseCallback
{
    final String name;
    final String value;
    final Object propertyValue;
    final boolean authenticated;
    final MeasurementService session;
    
    @Override
    final void execute() throws RemoteException {
        // The service lookup is null-checked first; the property value is wrapped by ValueWrapper,
        // and the base class's appInstanceId is passed along.
        ArgumentChecks.checkNotNull(MeasurementService.getService(this.session)).setUserProperty(this.name, this.value, ValueWrapper.wrap(this.propertyValue), this.authenticated, super.appInstanceId);
    }
    
    SetUserPropertyTask(final MeasurementService session, final String name, final String value, final Object propertyValue, final boolean authenticated) {
        super(session, true);
        this.session = session;
        this.name = name;
        this.value = value;
        this.propertyValue = propertyValue;
        this.authenticated = authenticated;
    }
}
