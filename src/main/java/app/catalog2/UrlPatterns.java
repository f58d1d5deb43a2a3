package app.catalog2;

import kotlin.text.Regex;

/** Patterns for Torlanor watch URLs, language parameters and release years. */
public abstract class UrlPatterns {
    /**
     * Group 1 is the film id, made of ASCII letters and digits only.
     */
    public static final Regex movieId = new Regex("/movie/watch/([A-Za-z0-9]+)/");
    /**
     * Group 1 holds lowercase letters only, so a value such as lang=Tamil does not match.
     */
    public static final Regex lang = new Regex("[?&]lang=([a-z]+)");

    /** A four-digit number standing alone as a word. */
    public static final Regex year = new Regex("\\b(\\d{4})\\b");
}
