package app.core;

/**
 * What every page of a list sent across processes carries besides its items: how many items the
 * whole list has and which page this is.
 */
public class PageResultBase {
    public int total;
    public int pageIndex;
}
