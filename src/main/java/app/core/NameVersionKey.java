/*
 * Key that pairs a name with a version number; two keys are equal only when both values match
 * through BundleHelper.equal.
 */
package app.core;

public final class NameVersionKey extends NamedVersion {
    private final String name;
    private final int version;

    @Override
    public final boolean equals(Object obj) {
        // Uses instanceof, so any NameVersionKey subclass instance can compare equal to this one.
        if (obj == null || !(obj instanceof NameVersionKey)) {
            return false;
        }
        NameVersionKey other = (NameVersionKey) obj;
        // The int version goes through BundleHelper.equal just as the name does, so both fields
        // must match for equality.
        if (BundleHelper.equal(this.name, other.name) && BundleHelper.equal(version, other.version)) {
            return true;
        }
        return false;
    }

    public NameVersionKey(String name, int version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final int getVersion() {
        return version;
    }

    @Override
    public final String getName() {
        return name;
    }
}
