/*
 * Fans a single ad-click event out to every listener in the injected set, casting each one to
 * AdClickListener before calling it.
 */
package app.core;

import java.util.Set;

public final class AdClickNotifier extends EventDispatcherBase implements AdClickListener {
  public AdClickNotifier(Set set) {
    super(set);
  }

  @Override
  public final void onAdClicked() {
    notifyListeners(listener -> ((AdClickListener) listener).onAdClicked());
  }
}
