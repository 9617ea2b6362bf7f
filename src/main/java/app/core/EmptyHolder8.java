/*
 * Declares an empty package-private class with no members.
 */
package app.core;

final class EmptyHolder8
{
}
