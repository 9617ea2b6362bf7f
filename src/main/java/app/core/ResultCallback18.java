/*
 * Callback that receives a ByteReader2 when a result is ready.
 */
package app.core;

public interface ResultCallback18 {

   void onResult(ByteReader2 reader);
}
