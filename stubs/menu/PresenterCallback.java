package menu;

/** Stand-in for the menu presenter's callback. */
public interface PresenterCallback {
    void onCloseMenu(MenuContainer menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuContainer subMenu);
}
