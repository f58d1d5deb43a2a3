/*
 * Holds the featured films of the browse page with a nullable signed-in flag, where null means the
 * site reported no sign-in state. Two pages are equal only when their film lists match element by
 * element and their flags match.
 */
package app.catalog2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** The browse page: its featured films, and the signed-in state the site reported, if any. */
public final class BrowsePage implements CatalogPage {
    public final List featured;
    public final Boolean signedIn;

    public BrowsePage(List featured, Boolean signedIn) {
        this.featured = featured;
        this.signedIn = signedIn;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BrowsePage)) return false;
        BrowsePage other = (BrowsePage) o;
        if (!Intrinsics.areEqual(this.featured, other.featured)) return false;
        return Intrinsics.areEqual(this.signedIn, other.signedIn);
    }

    @Override
    public final int hashCode() {
        int result = featured.hashCode();
        // A null flag hashes as 0, so two pages whose flags are both null, which equals treats as
        // equal, get the same hash.
        result = 31 * result + (signedIn == null ? 0 : signedIn.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "BrowsePage(featured=" + this.featured + ", signedIn=" + this.signedIn + ")";
    }
}
