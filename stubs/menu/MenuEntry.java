package menu;

/** Stand-in for the menu item implementation: an item that performs its action when invoked. */
public interface MenuEntry {
    boolean invoke();
}
