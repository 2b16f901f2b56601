package androidx.appcompat.widget;

import android.view.MenuItem;

import widget.ToolbarMenuListener;

/** Stand-in for the toolbar: its menu host helper and its menu item click listener. */
public class Toolbar {
    public MenuHostHelper mMenuHostHelper;
    public ToolbarMenuListener mOnMenuItemClickListener;

    /** Offers a selected item to the menu providers added to the toolbar. */
    public interface MenuHostHelper {
        boolean onMenuItemSelected(MenuItem item);
    }
}
