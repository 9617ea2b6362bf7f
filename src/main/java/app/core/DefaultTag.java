/*
 * Single shared Tag with no state or behaviour.
 */
package app.core;

public final class DefaultTag implements Tag {
    public static final DefaultTag INSTANCE = new DefaultTag();

    private DefaultTag(){

    }
}
