/*
 * Declares no members, so it holds no constants or behavior.
 */
package app.core;

public final class Constants {
}
