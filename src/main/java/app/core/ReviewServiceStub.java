/*
 * Base for binder services of the in-app review interface. Its asInterface turns an IBinder into a
 * RemoteAdListener.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewServiceStub extends BinderBase implements RemoteAdListener {
    /**
     * Null gives null, and a same-process object implementing RemoteAdListener is returned
     * directly. Any other binder is wrapped in a ReviewServiceProxy.
     */
    public static RemoteAdListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (queryLocalInterface instanceof RemoteAdListener) {
            return (RemoteAdListener) queryLocalInterface;
        }
        return new ReviewServiceProxy(iBinder);
    }

    protected ReviewServiceStub() {
        super(null);
    }
}
