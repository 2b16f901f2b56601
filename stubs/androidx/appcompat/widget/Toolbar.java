package androidx.appcompat.widget;

import android.view.MenuItem;

import widget.ToolbarMenuListener;

/** Stand-in for the toolbar: its menu host (G) and its menu item listener (I). */
public class Toolbar {
    public MenuHost G;
    public ToolbarMenuListener I;

    /** Offers a selected item to the menu providers added to the toolbar. */
    public interface MenuHost {
        boolean onMenuItemSelected(MenuItem item);
    }
}
