/*
 * Guava predicate whose kind selects the test: kind 0 treats the input as a Map.Entry and accepts
 * a non-null key, and any other kind accepts a non-null String.
 */
package app.datasource;

import java.util.Map;

import com.google.common.base.Predicate;

public final class NonNullPredicate implements Predicate {
    public final int kind;

    public NonNullPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object input) {
        switch (this.kind) {
            case 0:
                return ((Map.Entry) input).getKey() != null;
            default:
                return ((String) input) != null;
        }
    }
}
