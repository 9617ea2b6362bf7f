/*
 * Read-only view of a connection: its name and whether it is currently connected.
 */
package app.core;

public interface ConnectionState {
   String getConnectionName();
   boolean isConnected();
}
