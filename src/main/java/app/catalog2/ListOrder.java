package app.catalog2;

import java.util.Comparator;
import kotlin.Pair;

/**
 * The app's list orders: kind 2 puts (movie, rank) pairs of a local search by rank,
 * best first; kind 3 puts the movies being watched by when they were last watched, newest first.
 */
public final class ListOrder implements Comparator<Object> {
    public final int kind;

    public ListOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 2) {
            // Ascending rank, so the pair with the lowest rank sorts first.
            return Integer.compare(((Number) ((Pair) first).getSecond()).intValue(), ((Number) ((Pair) second).getSecond()).intValue());
        }
        // The arguments are swapped so the latest updatedAt sorts first.
        return Long.compare(((Watching) second).progress.updatedAt, ((Watching) first).progress.updatedAt);
    }
}
