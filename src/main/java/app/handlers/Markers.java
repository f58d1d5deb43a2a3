package app.handlers;

import common.Token;

/**
 * Holds the marker used when no owner is set.
 */
public abstract class Markers {
    /**
     * One shared instance, so holders can compare against it by reference.
     */
    public static final Token NO_OWNER = new Token(2, "NO_OWNER");
}
