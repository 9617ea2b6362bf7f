package app.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/** Reads a file of the app's assets as UTF-8 text; null when it cannot be read. */
public class AssetUtils {
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLog.reportCaught(e);
            return null;
        }
    }
}
