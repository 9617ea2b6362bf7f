/*
 * Contract for objects that expose a following element and can be joined to another one.
 */
package app.core;

public interface Chainable {
    Chainable next();

    void link(Chainable other);
}
