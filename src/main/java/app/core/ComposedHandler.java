/*
 * Joins MessageHandler and Drawable2 into one type and adds no members.
 */
package app.core;

public interface ComposedHandler extends MessageHandler, Drawable2 {
}
