package app.catalog;

/**
 * A catalogue language. code is what the settings store and slug is the site's lang= value; both are the
 * lowercase English name.
 */
public enum Language {
    TAMIL("Tamil", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd"),
    HINDI("Hindi", "\u0939\u093f\u0928\u094d\u0926\u0940"),
    TELUGU("Telugu", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41"),
    MALAYALAM("Malayalam", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02"),
    KANNADA("Kannada", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1"),
    BENGALI("Bengali", "\u09ac\u09be\u0982\u09b2\u09be"),
    MARATHI("Marathi", "\u092e\u0930\u093e\u0920\u0940"),
    PUNJABI("Punjabi", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40");

    /**
     * Same order as values(), which is the declaration order.
     */
    public static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final String code;
    public final String slug;
    public final String tag;
    public final String name;
    public final String displayName;
    public final String nativeName;
    /** The label parts that the library shows: English, then native. */
    public final String primaryName;
    public final String secondaryName;

    Language(String englishName, String nativeName) {
        // ROOT locale keeps the code the same on every device locale, so "Malayalam" always gives
        // "malayalam".
        this.code = englishName.toLowerCase(java.util.Locale.ROOT);
        this.slug = code;
        this.tag = code;
        this.name = englishName;
        this.displayName = englishName;
        this.nativeName = nativeName;
        this.primaryName = englishName;
        this.secondaryName = nativeName;
    }

    /** The language with this code or slug, or null. */
    public static Language find(String code) {
        // The match is case-sensitive, so "Tamil" finds nothing; a null code gives null.
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }

    /** The language whose English name the site's info line shows, ignoring case and spaces, or null. */
    public static Language fromLabel(String label) {
        for (Language language : values()) {
            // Only leading and trailing spaces are trimmed; inner spaces must match. A null label
            // gives null.
            if (label != null && language.name.equalsIgnoreCase(label.trim())) {
                return language;
            }
        }
        return null;
    }
}
