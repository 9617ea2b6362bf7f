/*
 * Binder stub base for a content-ad-loaded listener. asInterface returns null for a null binder.
 * If the binder has a local object of the matching type, it returns that object directly;
 * otherwise it wraps the binder in a ContentAdLoadedListenerProxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ContentAdLoadedStub extends RemoteBinderStub implements ContentAdLoadedListener {
    public static ContentAdLoadedListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof ContentAdLoadedListener) {
            return (ContentAdLoadedListener) queryLocalInterface;
        }
        return new ContentAdLoadedListenerProxy(binder);
    }

    protected ContentAdLoadedStub() {
        super(null);
    }
}
