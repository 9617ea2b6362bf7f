package app.core;

import android.os.RemoteException;

/** Passes an integer value to a {@link ValueReceiver}. */
public final class IntValueSetter implements RemoteCallback {
  public final int value;

  public IntValueSetter(int value) {
    this.value = value;
  }

  /**
   * The result must be a ValueReceiver. It receives the value fixed at construction.
   */
  @Override
  public final void onResult(Object result) throws RemoteException {
    ((ValueReceiver) result).setValue(value);
  }
}
