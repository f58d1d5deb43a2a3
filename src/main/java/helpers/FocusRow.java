package helpers;

import app.ui.handlers.RowLoader;

/** Focuses the first movie of a row (kind 6), once the row has laid it out. */
public final class FocusRow implements Runnable {
    public final int kind;
    public final RowLoader row;

    public FocusRow(int kind, RowLoader row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public void run() {
        // Index 0 is the row's first movie. The kind is not read here.
        row.adapter.scrollToIndex(0);
    }
}
