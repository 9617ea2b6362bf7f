/*
 * Hands out the one MediaPlayerProxy created in the constructor and logs each request under the
 * "MainProcessServiceConnector" tag first.
 */
package app.core;

import android.content.Context;

public class ServiceConnector
{
    MediaPlayerProxy proxy;
    Context context;
    
    public ServiceConnector() {
        super();
        this.proxy = new MediaPlayerProxy();
    }
    
    MediaPlayerProxy getProxy(final String methodName) {
        final StringBuilder sb = new StringBuilder();
        sb.append("The ");
        sb.append(methodName);
        sb.append(" method called context:");
        int hashCode;
        // context starts null and is then logged as 0, so getProxy("start") logs "The start method
        // called context:0".
        if (this.context != null) {
            hashCode = this.context.hashCode();
        }
        else {
            hashCode = 0;
        }
        sb.append(hashCode);
        DebugLogger.log("MainProcessServiceConnector", sb.toString());
        return this.proxy;
    }
}
