/*
 * When its dialog appears, moves focus to one of its buttons so key navigation starts there: kind
 * 0 picks the negative button and any other kind the positive one.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class ShowFocusListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ShowFocusListener(androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface shownDialog) {
        int kind = this.kind;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        switch (kind) {
            case 0:
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus();
                return;
            default:
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                return;
        }
    }
}
