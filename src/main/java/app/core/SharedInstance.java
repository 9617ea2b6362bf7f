/*
 * Holds the single instance of a stateless marker type. The private constructor blocks any other
 * instance.
 */
package app.core;

/** A stateless singleton. */
public final class SharedInstance implements Marker {

  public static final SharedInstance INSTANCE = new SharedInstance();

  private SharedInstance() {}

}
