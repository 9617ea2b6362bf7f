/*
 * Declares no fields or methods; a package-private final class only.
 */
package app.core;

final class EmptyHolder5 {

}
