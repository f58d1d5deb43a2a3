/*
 * Three display modes; ordinals follow declaration order: SCORES 0, COUNT_ONLY 1, NONE 2.
 */
package app.ui.handlers;

public enum ScoreDisplayMode {
    SCORES,
    COUNT_ONLY,
    NONE;
}
