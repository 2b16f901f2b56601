package menu;

import app.bridge.ObjectWrapper;

/** Stand-in for the cascading popup's delayed hover action: closes the menu shown after the hovered one, then invokes the item. */
public final class HoverRunnable implements Runnable {
    private final PopupInfo next;
    private final MenuEntry item;

    public HoverRunnable(ObjectWrapper owner, PopupInfo next, MenuEntry item, MenuContainer menu, int kind) {
        this.next = next;
        this.item = item;
    }

    @Override
    public void run() {
        // AndroidX's cascading popup acts on the hovered item only when it is enabled and has a
        // sub-menu, while this stub always invokes the item.
        if (next != null) next.menu.close(false);
        item.invoke();
    }
}
