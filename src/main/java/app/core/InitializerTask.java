/*
 * Task whose call initializes the ServiceHolder3 singleton with the stored context and returns
 * null.
 */
package app.core;

import android.content.Context;

public final class InitializerTask implements Provider3 {

    public final Context context;

    public InitializerTask(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        FeatureFlag flag = FlagKeys.FLAG;
        ServiceHolder3.getInstance().init(context);
        return null;
    }
}
