package app.core;

/**
 * A third name of the row-factory base ViewHolderFactory3, used by some of the factories. (The
 * name stood for an ads-SDK view-holder supplier, which is not built.)
 */
public abstract class ViewHolderFactory2 extends ViewHolderFactory3 {
}
