/*
 * Interface for a step that turns a ConnectionRequest into a non-null ua2_2 result and may throw
 * IOException.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface ConnectionInterceptor {
    @NonNull
    com.liulishuo.okdownload.core.connection.ua2.ua2_2 intercept(ConnectionRequest connectionRequest) throws IOException;
}
