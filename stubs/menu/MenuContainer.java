package menu;

/** Stand-in for the menu builder: a menu that tells its presenter callback when it closes. */
public class MenuContainer {
    public PresenterCallback callback;

    public MenuContainer getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        if (callback != null) callback.onCloseMenu(this, allMenusAreClosing);
    }
}
