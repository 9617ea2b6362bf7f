package app.core;

/** What the widgets hold of the player; the widget provider drops it when its last widget is removed. */
public final class PlayerHolder {
    public static volatile Object instance;
}
