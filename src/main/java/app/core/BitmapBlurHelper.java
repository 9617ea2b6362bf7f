/*
 * Blurs a bitmap in place with RenderScript's intrinsic blur and returns that same bitmap object;
 * the context, both allocations and the script are released in finally, even when a step throws.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlurHelper {

    @TargetApi(18)

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {

        RenderScript rs = null;

        ScriptIntrinsicBlur blur = null;

        Allocation input = null;

        Allocation output = null;

        try {

            rs = RenderScript.create(context);

            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            input = Allocation.createFromBitmap(

                    rs,

                    bitmap,

                    Allocation.MipmapControl.MIPMAP_NONE,

                    Allocation.USAGE_SCRIPT);

            output = Allocation.createTyped(rs, input.getType());

            // U8_4 means four 8-bit channels per pixel, which must match the layout of the input
            // allocation.
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);

            // The radius must be above 0 and at most 25, or RenderScript throws.
            blur.setRadius(radius);

            blur.forEach(output);

            // Copying back overwrites the caller's bitmap instead of creating a new one.
            output.copyTo(bitmap);

            return bitmap;

        } finally {

            if (rs != null) {

                // From API 23, releaseAllContexts releases every RenderScript context in the
                // process; older versions destroy only this one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    RenderScript.releaseAllContexts();

                } else {

                    rs.destroy();

                }

            }

            if (input != null) {

                input.destroy();

            }

            if (output != null) {

                output.destroy();

            }

            if (blur != null) {

                blur.destroy();

            }

        }

    }

}
