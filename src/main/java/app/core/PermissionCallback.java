package app.core;

/** Told the result of a permission the user was asked for. */
public interface PermissionCallback {
    void onResult(String permission, boolean granted);
}
