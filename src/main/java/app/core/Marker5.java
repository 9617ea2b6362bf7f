package app.core;

/**
 * Empty class. It declares no fields or methods of its own.
 */
public class Marker5 {
}
