package app.ui.handlers;

import android.content.DialogInterface;

import com.pelnomex.einthusantv.ui.MainActivity;

public final class ShowFocusListener implements DialogInterface.OnShowListener {

    public final int a;
    public final androidx.appcompat.app.AlertDialog b;

    public ShowFocusListener(androidx.appcompat.app.AlertDialog dialog, int i) {
        this.a = i;
        this.b = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int i = this.a;
        androidx.appcompat.app.AlertDialog dialog = this.b;
        switch (i) {
            case 0:
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus();
                return;
            default:
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
                return;
        }
    }
}
