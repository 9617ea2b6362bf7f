/*
 * Concrete empty subclass that takes all behavior from EntryPointBase.
 */
package app.core;

public class DefaultEntryPoint extends EntryPointBase {
}
