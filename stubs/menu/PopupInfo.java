package menu;

/** Stand-in for the cascading popup's record of one showing menu. */
public final class PopupInfo {
    public final MenuContainer menu;

    public PopupInfo(MenuContainer menu) {
        this.menu = menu;
    }
}
