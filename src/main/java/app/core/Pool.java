/*
 * Interface over a FieldElement type T: acquire, trim by program, bank and preset, and set by font
 * number.
 */
package app.core;

public interface Pool<T extends FieldElement<?>> {
    T acquire();

    void trim(int program, int bank, int preset);

    T set(int fontNumber, T presetInfo);

}
