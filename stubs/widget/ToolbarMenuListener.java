package widget;

/** Stand-in for the toolbar's menu item click listener type. */
public interface ToolbarMenuListener {
}
