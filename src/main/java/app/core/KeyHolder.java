/*
 * Package-private holder for one final PrimitiveWrapper reference.
 */
package app.core;

final class KeyHolder {
    final PrimitiveWrapper wrapper;

    KeyHolder(PrimitiveWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
