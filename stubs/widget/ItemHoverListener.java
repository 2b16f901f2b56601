package widget;

import android.view.MenuItem;

import menu.MenuContainer;
import menu.MenuEntry;

/** Stand-in for the menu popup's item hover listener. */
public interface ItemHoverListener {
    void onHoverEnter(MenuContainer menu, MenuEntry item);

    void onHoverExit(MenuContainer menu, MenuItem item);
}
