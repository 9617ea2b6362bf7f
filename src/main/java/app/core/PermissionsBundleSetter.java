/*
 * Writes the stored permission list into a Bundle under the key android_permissions; apply throws
 * ClassCastException if given anything that isn't a Bundle.
 */
package app.core;

import android.os.Bundle;

import java.util.ArrayList;

public final class PermissionsBundleSetter implements JsonModifier {
    public final ArrayList permissions;

    public PermissionsBundleSetter(ArrayList permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putStringArrayList("android_permissions", this.permissions);
    }
}
