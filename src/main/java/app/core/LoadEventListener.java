/*
 * Callback contract for the cancel, completion and error outcomes of a Loadable; the error
 * callback returns an int to its caller.
 */
package app.core;

import java.io.IOException;

public interface LoadEventListener {
    void onLoadCanceled(Loadable loadable, long j, long j2, boolean z);

    void onLoadCompleted(Loadable loadable, long j, long j2);

    int onLoadError(Loadable loadable, long j, long j2, IOException iOException);
}
