/*
 * Handler base that holds its target only weakly, so get returns null once the target is collected
 * or clear is called.
 */
package app.core;

import android.os.Handler;

import java.lang.ref.WeakReference;

abstract public class WeakHandler<T> extends Handler
{
  private final WeakReference<T> reference;

  public void clear()
  {
    this.reference.clear();
  }

  public T get()
  {
    return this.reference.get();
  }

  public WeakHandler(final T referent)
  {
    this.reference = new WeakReference<>(referent);
  }
}
