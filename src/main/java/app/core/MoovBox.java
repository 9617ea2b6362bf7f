/*
 * Subclasses AbstractBox with the fixed type string "moov" and adds nothing else.
 */
package app.core;

public final class MoovBox extends AbstractBox {
    public MoovBox() {
        super("moov");
    }
}
