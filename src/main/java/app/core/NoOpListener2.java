/*
 * Package-private class that implements Marker2 and adds no members.
 */
package app.core;

final class NoOpListener2 implements Marker2 {}
