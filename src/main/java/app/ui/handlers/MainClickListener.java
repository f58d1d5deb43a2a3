/*
 * One click listener class serves four actions on the main screen, chosen by kind. Kind 0 opens
 * search and kind 1 builds and shows a popup menu. Kind 2 opens the language picker once, guarded
 * by a flag. Any other kind calls launchUpdate with OFFER. Kind 1 throws if menuButton is unset.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.pelnomex.einthusantv.ui.LanguageActivity;
import com.pelnomex.einthusantv.ui.MainActivity;
import com.pelnomex.einthusantv.ui.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "context");
                mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
                return;
            case 1:
                Button button = mainActivity.menuButton;
                if (button != null) {
                    PopupMenu popupMenu = new PopupMenu(mainActivity, button);
                    MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
                    // Items get fixed ids and the order values 0 to 4, which set their position in
                    // the menu.
                    menu.add(0, 2131361986, 0, 2131820647);
                    menu.add(0, 2131361987, 1, 2131820697);
                    menu.add(0, 2131361988, 2, 2131820692);
                    // This item's title is a formatted string with a version text as its argument.
                    menu.add(0, 2131361985, 3, mainActivity.getString(2131820676, "1.2"));
                    // The last item's label is one of two strings, depending on whether
                    // credentials are stored.
                    menu.add(0, 2131361983, 4, mainActivity.hasStoredCredentials() ? 2131820709 : 2131820705);
                    // Each selection goes to an AppController wrapping a NavigationMenu with a
                    // kind 4 MainActivityHandler; null is passed in place of the menu.
                    popupMenu.setOnMenuItemClickListener(item -> new app.task.AppController(0, new navigation.NavigationMenu(new MainActivityHandler(mainActivity, 4))).onMenuItemSelected(null, item));
                    popupMenu.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                throw null;
            case 2:
                // The flag is set before launching, so a second click is ignored; nothing in this
                // class clears it.
                if (!mainActivity.languageRequested) {
                    mainActivity.languageRequested = true;
                    mainActivity.languageLauncher.launch(new Intent(mainActivity, LanguageActivity.class));
                    return;
                }
                return;
            default:
                mainActivity.launchUpdate(UpdateMode.OFFER);
                return;
        }
    }
}
