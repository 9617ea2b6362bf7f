/*
 * Package-private Marker2 type that declares no members of its own.
 */
package app.core;

final class SignalSourceStub implements Marker2 {
}
