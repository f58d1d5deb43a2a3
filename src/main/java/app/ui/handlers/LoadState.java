/*
 * States that FooterViewHolder.updateLabel maps to footer text; LOAD_MORE is its fallback.
 */
package app.ui.handlers;

public enum LoadState {
    LOAD_MORE,
    LOADING,
    RETRY;

    LoadState() {
    }

}
