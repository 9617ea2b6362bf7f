/*
 * Builds the list of signal-collection tasks for an ad request. It takes the inherited task list
 * and, when the loader exposes a value and the Þ flag is set, appends one SignalTask. Both
 * factories run the static u166.Ë setup on the context before constructing the builder.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.internal.ads.u104;
import com.google.android.gms.internal.ads.u166;
import com.google.android.gms.internal.ads.u181;
import com.google.android.gms.internal.ads.udc;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestBuilder4 extends u166 {
    /**
     * The z argument is ignored here, and false is passed both to the setup call and to the
     * constructor.
     */
    public static AdRequestBuilder4 create(String str, Context context, boolean z) {
        u166.Ë(context, false);
        return new AdRequestBuilder4(context, str, false);
    }

    @Deprecated
    public static AdRequestBuilder4 createLegacy(String str, Context context, boolean z, int i) {
        u166.Ë(context, z);
        return new AdRequestBuilder4(context, str, z);
    }

    protected AdRequestBuilder4(Context context, String str, boolean z) {
        super(context, str, z);
    }

    @Override
    protected final List É(u181 loader, Context context, u104 builder, udc options) {
        // Falls back to the inherited list alone when loader.Ã() is null or Þ is false; the
        // options argument is never forwarded, and the parent always receives null.
        if (loader.Ã() == null || !Þ) {
            return super.É(loader, context, builder, null);
        }
        int index = loader.¢();
        List arrayList = new ArrayList<>();
        arrayList.addAll(super.É(loader, context, builder, null));
        // The task receives the index read from loader.¢() along with the same loader and builder
        // used for the inherited tasks.
        SignalTask signalTask = new SignalTask(loader, "ysEnh8zkgcN8WwINs5FP7vGybZW2TtVSX36HO6emvdUrcCkVbC9hrF5Pe5ZSZx3i", "3LefK09sIPCOUz7NkL1WWSLfaBZRcpF19EF9PYnI7oZ=", builder, index, 24);
        arrayList.add(signalTask);
        return arrayList;
    }
}
