package app.handlers;

import coroutines.Symbol;

/**
 * Holds the marker used when no owner is set.
 */
public abstract class Markers {
    /**
     * One shared instance, so holders can compare against it by reference.
     */
    public static final Symbol NO_OWNER = new Symbol(2, "NO_OWNER");
}
