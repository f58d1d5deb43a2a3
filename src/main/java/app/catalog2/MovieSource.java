package app.catalog2;

import app.catalog.Row;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Where the catalogue saw a movie; key names it in the sources table and in stored list keys ("key:slug"). */
public enum MovieSource {
    LATEST("latest"),
    RECENT("recent"),
    POPULAR("popular"),
    MUST_WATCH("mustwatch"),
    HD("hd"),
    SUBTITLED("subtitled"),
    SEARCH("search"),
    OPENED("opened");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final String key;

    MovieSource(String key) {
        this.key = key;
    }

    /** The source that a home row's movies are saved under. */
    public static MovieSource forRow(Row row) {
        // Lookup is by constant name, so a Row without a constant of the same name here makes
        // valueOf throw IllegalArgumentException.
        return valueOf(row.name());
    }
}
