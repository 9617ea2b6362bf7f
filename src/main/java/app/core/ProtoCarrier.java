/*
 * Exposes a protobuf message together with whether it is initialized.
 */
package app.core;

public interface ProtoCarrier {
	com.google.protobuf.ude getMessage();

	boolean isInitialized();
}
