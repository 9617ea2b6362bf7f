/*
 * Finds GlideModule implementations declared in the app's manifest meta-data. Each meta-data entry
 * whose value is the string "GlideModule" has a class name as its key. That class is loaded by
 * reflection, built with its no-argument constructor and checked to be a GlideModule. parse
 * returns modules in the order the bundle's keys iterate, and lookup or instantiation failures
 * surface as unchecked exceptions.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class ManifestModuleParser
{
    private final Context context;

    public ManifestModuleParser(final Context context) {
        this.context = context;
    }

    private static GlideModule parseModule(final String str) {
        final Class<?> forName;
        Object instance;
        try {
            forName = Class.forName(str);
            instance = null;
        }
        catch (ClassNotFoundException ex) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", ex);
        }
        // Each reflective failure is passed to throwInstantiationError, which always throws, so
        // control reaches the type check only after a successful construction.
        try {
            instance = forName.getDeclaredConstructor().newInstance();
        }
        catch (InstantiationException ex) {
            throwInstantiationError(forName, ex);
        }
        catch (IllegalAccessException ex) {
            throwInstantiationError(forName, ex);
        }
        catch (NoSuchMethodException ex) {
            throwInstantiationError(forName, ex);
        }
        catch (InvocationTargetException ex) {
            throwInstantiationError(forName, ex);
        }
        // Rejects a class that builds but does not implement GlideModule.
        if (!(instance instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + instance);
        }
        return (GlideModule) instance;
    }

    public List<GlideModule> parse() {
        if (Log.isLoggable("ManifestParser", 3)) {}
        final ArrayList list = new ArrayList();
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it the metaData bundle is not
            // filled in.
            final ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128);
            // An app with no meta-data gets an empty list, not an error.
            if (applicationInfo.metaData == null) {
                if (Log.isLoggable("ManifestParser", 3)) {
                }
                return (List<GlideModule>)list;
            }
            if (Log.isLoggable("ManifestParser", 2)) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Got app info metadata: ");
                sb.append(applicationInfo.metaData);
            }
            for (final String s : applicationInfo.metaData.keySet()) {
                // Calling equals on the literal tolerates values that are null or not strings.
                if ("GlideModule".equals(applicationInfo.metaData.get(s))) {
                    list.add(parseModule(s));
                    if (Log.isLoggable("ManifestParser", 3)) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("Loaded Glide module: ");
                        sb2.append(s);
                    }
                }
            }
        }
        catch (PackageManager.NameNotFoundException cause) {
            // A missing package becomes an unchecked exception, so parse declares no checked
            // exceptions.
            throw new RuntimeException("Unable to find metadata to parse GlideModules", cause);
        }
        if (Log.isLoggable("ManifestParser", 3)) {}
        return (List<GlideModule>)list;
    }

    /**
     * Always throws, putting the class in the message and keeping the original cause.
     */
    private static void throwInstantiationError(final Class<?> clazz, final Exception cause) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, cause);
    }
}
