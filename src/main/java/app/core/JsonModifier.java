package app.core;

/**
 * A mutator for a JSON object.
 *
 */
public interface JsonModifier {

    /** Modifies the given subject. */
    void modify(Object subject);
}
