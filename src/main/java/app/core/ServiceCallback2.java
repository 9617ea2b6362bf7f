/*
 * Holds a client, a package name and a tag. When onResult delivers the service object, it casts
 * that object to ServiceStub and registers those three values with it.
 */
package app.core;

import android.os.RemoteException;

public final class ServiceCallback2 implements ParcelCallback2 {

    public final ClientInfo client;
    public final String packageName;
    public final String tag;

    public ServiceCallback2(ClientInfo client, String packageName, String tag) {
        this.client = client;
        this.packageName = packageName;
        this.tag = tag;
    }

    @Override
    public final void onResult(Object result) throws RemoteException {
        ClientInfo clientInfo = client;
        String pkg = packageName;
        String tagStr = tag;
        ServiceStub service = (ServiceStub) result;
        service.register(clientInfo, pkg, tagStr);
    }
}
