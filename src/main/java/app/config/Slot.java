/*
 * Immutable holder for one int index, set at construction.
 */
package app.config;

public final class Slot {
    public final int index;

    public Slot(int index) {
        this.index = index;
    }
}
