/*
 * Caches remote adapters by identifier. register asks the parser to create an adapter and stores
 * it in a concurrent map, and getAdapter returns the stored adapter or null.
 */
package app.core;

import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;

/**
 * A registry for real-time bidding remote adapters.
 */
public final class RtbAdapterRegistry {

  private final ConcurrentHashMap<String, AdRemoteService> adapters =
      new ConcurrentHashMap<>();

  private final JsonParser parser;

  @CheckForNull
  public AdRemoteService getAdapter(String identifier) {
    if (adapters.containsKey(identifier)) {
      return adapters.get(identifier);
    } else {
      return null;
    }
  }

  public void register(String identifier) {
    try {
      final AdRemoteService adapter = parser.createAdapter(identifier);
      // Registering the same identifier again replaces the earlier adapter.
      adapters.put(identifier, adapter);
   } catch (RemoteException e) {
      // On a RemoteException, the error is logged and any earlier adapter for the identifier stays
      // in place.
      AdLog.logErrorWithException("Couldn't create RTB adapter : ", e);
    }
  }

  public RtbAdapterRegistry(JsonParser parser) {
    this.parser = parser;
  }
}
