package menu;

/** Stand-in for the sub-menu builder: the menu opened from an item of its parent menu. */
public class NestedMenu extends MenuContainer {
    public final MenuContainer parent;
    public final MenuEntry item;

    public NestedMenu(MenuContainer parent, MenuEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuContainer getRootMenu() {
        return parent.getRootMenu();
    }
}
