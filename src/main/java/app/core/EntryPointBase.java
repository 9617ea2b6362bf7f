package app.core;

/** Base of DefaultEntryPoint; declares nothing of its own. */
public abstract class EntryPointBase {
}
