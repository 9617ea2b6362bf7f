/*
 * Receives a result code, an error message, a list and two status flags.
 */
package app.core;

import java.util.List;

public interface ResultCallback4 {
    void onResult(int resultCode, String errorMessage, List list, boolean isOnLine, boolean hasNext);
}
