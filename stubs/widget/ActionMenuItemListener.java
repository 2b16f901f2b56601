package widget;

/** Stand-in for the action menu view's item click listener type. */
public interface ActionMenuItemListener {
}
