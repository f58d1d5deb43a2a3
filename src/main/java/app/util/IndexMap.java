package app.util;

import proto.ValueCases;

/**
 * Maps value-case ordinals to switch labels.
 */
public abstract class IndexMap {
    public static final int[] mapping;

    static {
        // The array length follows the ordinal count, so indices beyond it would throw.
        int[] cases = new int[ValueCases.ordinals(9).length];
        // Each write is guarded on its own, so one NoSuchFieldError leaves the other entries in
        // place.
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Index 6 maps to label 3; the labels do not follow ordinal order.
            cases[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cases[8] = 9;
        } catch (NoSuchFieldError e) {}
        // Entries never written stay 0 and match no label.
        mapping = cases;
    }
}
