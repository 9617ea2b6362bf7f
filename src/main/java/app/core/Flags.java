/*
 * Holds two boolean switches and copies them with clone.
 */
package app.core;

public final class Flags implements Cloneable {
    public boolean enabled = false;
    public boolean verbose = false;

    @Override
    public final Flags clone() {
        try {
            return (Flags) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
