/*
 * A serializable pair of a cast member's name and the role they played, compared, hashed and
 * printed by both fields.
 */
package app.catalog2;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CastMember implements Serializable {
    public final String name;
    public final String role;

    public CastMember(String name, String role) {
        this.name = name;
        this.role = role;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CastMember)) return false;
        CastMember other = (CastMember) o;
        if (!Intrinsics.areEqual(this.name, other.name)) return false;
        return Intrinsics.areEqual(this.role, other.role);
    }

    @Override
    public final int hashCode() {
        // hashCode is called on both fields here, so hashing expects a non-null name and a
        // non-null role.
        int result = name.hashCode();
        result = 31 * result + role.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "CastMember(name=" + this.name + ", role=" + this.role + ")";
    }
}
