package app.catalog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The home screen's movie rows, in screen order: title is the row's heading, query its site results query. */
public enum Row {
    /**
     * Declaration order is the screen order. MovieSource.forRow looks each constant up by name, so
     * every name here must exist there.
     */
    RECENT("Recently added", "find=Recent"),
    POPULAR("Popular", "find=Popular"),
    MUST_WATCH("Must watch", "find=MustWatch"),
    HD("In HD", "find=HD"),
    SUBTITLED("With subtitles", "find=Subtitles");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public final String title;
    public final String query;

    Row(String title, String query) {
        this.title = title;
        this.query = query;
    }
}
