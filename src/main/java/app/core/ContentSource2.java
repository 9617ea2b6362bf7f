/*
 * Subtype of ContentSource that adds no members of its own.
 */
package app.core;

public interface ContentSource2 extends ContentSource {
}
