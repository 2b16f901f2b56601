package menu;

import android.view.MenuItem;

/** Stand-in for the menu builder's callback. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuContainer menu, MenuItem item);

    void onMenuModeChange(MenuContainer menu);
}
