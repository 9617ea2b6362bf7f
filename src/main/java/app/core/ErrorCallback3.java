/*
 * Callback that receives an IOException through onError.
 */
package app.core;

import java.io.IOException;

public interface ErrorCallback3 {
   void onError(IOException e);
}
