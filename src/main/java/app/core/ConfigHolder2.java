/*
 * Holds the EmptyStub22 that is passed in at construction.
 */
package app.core;

public final class ConfigHolder2 {
  private final EmptyStub22 stub;

  public ConfigHolder2(EmptyStub22 stub, byte[] labels) {
    this.stub = stub;
  }
}
