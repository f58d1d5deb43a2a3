package app.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Map key compared by its name.
 */
public final class NameKey {
    public final String name;

    /**
     * Name must be non-null, so equals and hashCode never see null.
     */
    public NameKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hash both use only the name, so two keys with the same name match in maps.
        if (other instanceof NameKey) {
            String nameKey = ((NameKey) other).name;
            return Intrinsics.areEqual(this.name, nameKey);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
