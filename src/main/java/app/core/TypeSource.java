/*
 * Holds a Format and reports a count; count returns the same constant on every call.
 */
package app.core;

final class TypeSource implements Countable {
    public final Format format;

    public TypeSource(Format format2) {
        this.format = format2;
    }

    @Override // app.core.Countable
    public final int count() {
        return 1718776947;
    }
}
