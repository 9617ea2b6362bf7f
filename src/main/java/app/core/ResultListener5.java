/*
 * Callback interface with one method that receives a SequenceableLoader.
 */
package app.core;

public interface ResultListener5 {

    void onResult(SequenceableLoader sequenceableLoader);
}
