// Stand-in for the package-private listener fields of appcompat's ActionMenuView, which the library copy in app/task/AppController.java (the toolbar menu hook) reaches and which can't be used from
// outside its library as the copy names it.
package widget;

public final class MenuViewHost {
    public MenuItemClickListener mOnMenuItemClickListener;
    public ToolbarCallbacks mMenuBuilderCallback;
}
