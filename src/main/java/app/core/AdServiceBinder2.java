/*
 * Binder interface with no methods beyond those of IInterface.
 */
package app.core;

import android.os.IInterface;

public interface AdServiceBinder2 extends IInterface {
}
