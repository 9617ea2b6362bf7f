/*
 * Declares a single method that reports a count as an int.
 */
package app.core;

interface Countable {

    int count();
}
