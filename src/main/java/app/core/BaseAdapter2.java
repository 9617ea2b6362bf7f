package app.core;

/** Base of NullAdapter; declares nothing of its own. */
public abstract class BaseAdapter2 {
}
